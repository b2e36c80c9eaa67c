// Stand-in for the futures library's merged resolver lambdas (renamed). Kind 0 hands the outcome of a future on to
// the completer, without passing a cancellation back.
package app.tasks;

import app.completion.Completer;
import app.futures.ObservableFuture;
import app.runner.ExecutorProvider;

public final class FutureResolver {
    public final ObservableFuture future;
    public final int kind;

    public FutureResolver(ObservableFuture future, int kind) {
        this.future = future;
        this.kind = kind;
    }

    public Object attachCompleter(Completer completer) {
        future.addListener(() -> completer.future.setFrom(future), ExecutorProvider.get());
        return "nonCancellationPropagating[" + future + "]";
    }
}
