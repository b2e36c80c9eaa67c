// Stand-in for AndroidX CallbackToFutureAdapter.Completer (renamed): sets the adapter's future; cancelling that
// future completes the cancellation future.
package app.completion;

/**
 * Unlike AndroidX's Completer, this stub never fails its future when the completer is dropped
 * without completing it.
 */
public class Completer {
    public final CancellationFuture future;
    public final CancellationFuture cancellation = new CancellationFuture();

    public Completer(CancellationFuture future) {
        this.future = future;
        future.addListener(() -> {
            if (future.isCancelled()) {
                cancellation.set(null);
            }
        }, Runnable::run);
    }

    public boolean set(Object value) {
        return future.set(value);
    }

    public boolean setException(Throwable failure) {
        return future.setException(failure);
    }

    public boolean setCancelled() {
        return future.cancel(false);
    }
}
