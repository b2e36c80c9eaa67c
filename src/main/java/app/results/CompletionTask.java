package app.results;

import app.callbacks.Callback;

/** Answers a channel call that has no value (null) once its work is done; posted to the main thread. */
public final class CompletionTask implements Runnable {
    public final Callback callback;
    public final int kind;

    public CompletionTask(Callback callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final void run() {
        this.callback.reply(null);
    }
}
