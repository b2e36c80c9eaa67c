// Stand-in for AndroidX CallbackToFutureAdapter.getFuture (renamed): a new future whose completer the resolver gets.
package app.runner;

import app.completion.CancellationFuture;
import app.completion.Completer;
import app.futures.ObservableFuture;
import app.tasks.FutureResolver;

public final class FutureAdapter {
    private FutureAdapter() {
    }

    public static ObservableFuture adapt(FutureResolver resolver) {
        CancellationFuture future = new CancellationFuture();
        Completer completer = new Completer(future);
        try {
            // The tag this returns is dropped here, while AndroidX keeps it for the future's
            // description.
            resolver.attachCompleter(completer);
        } catch (Exception e) {
            completer.setException(e);
        }
        return future;
    }
}
