// Stand-in for CameraX's ChainingListenableFuture (renamed): once the input is done, applies the function and
// completes with the outcome of the future it returns.
package app.tasks;

import app.completion.CancellationFuture;
import app.futures.ObservableFuture;
import app.runner.ExecutorProvider;

import java.util.concurrent.ExecutionException;

/**
 * Unlike CameraX's chaining future, whose cancel also cancels the input future and the future the
 * function returned, this stub leaves both running when it is cancelled.
 */
public final class TransformFuture extends CancellationFuture implements Runnable {
    public final ProviderBinding function;
    public final ObservableFuture input;

    public TransformFuture(ProviderBinding function, ObservableFuture input) {
        this.function = function;
        this.input = input;
    }

    @Override
    public void run() {
        if (isDone()) {
            return;
        }
        try {
            ObservableFuture output = function.apply(input.get());
            if (output == null) {
                setException(new NullPointerException("AsyncFunction.apply returned null instead of a Future."));
                return;
            }
            output.addListener(() -> setFrom(output), ExecutorProvider.get());
        } catch (ExecutionException e) {
            setException(e.getCause() == null ? e : e.getCause());
        } catch (java.util.concurrent.CancellationException e) {
            cancel(false);
        } catch (Exception e) {
            setException(e);
        }
    }
}
