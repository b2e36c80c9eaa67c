// Stand-in for the futures library's merged runnables (renamed). Kind 3 cancels the future it holds.
package app.executors;

import app.futures.ObservableFuture;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final ObservableFuture future;

    public DispatchRunnable(int kind, ObservableFuture future) {
        this.kind = kind;
        this.future = future;
    }

    @Override
    public void run() {
        if (kind == 3) {
            future.cancel(true);
        }
    }
}
