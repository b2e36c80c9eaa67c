/*
 * Helpers that read a finished future's result, wait out interrupts while blocking on a result,
 * and chain futures to completers or transforms. getCompleted demands an already-done future and
 * delegates to getUninterruptibly. propagateTo registers a kind-0 TaskRunner on the source future,
 * so its outcome reaches the completer's callback on the given executor. It can also watch the
 * completer's cancellation future.
 */
package app.tasks;

import app.runner.ExecutorProvider;
import app.runner.FutureAdapter;


import app.common.CompleterCallback;
import app.completion.CancellationFuture;
import app.completion.Completer;
import app.executors.DispatchRunnable;
import app.executors.TaskExecutor;
import app.futures.ObservableFuture;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import androidx.core.util.Preconditions;

public abstract class FutureHelper {
    /**
     * A pending future fails the checkState and throws IllegalStateException, so this never
     * blocks.
     */
    public static Object getCompleted(ObservableFuture future) throws ExecutionException {
        boolean done = future.isDone();
        Preconditions.checkState(done, "Future was expected to be done, " + future);
        return getUninterruptibly(future);
    }

    /** Waits for the result, retrying on interrupts and restoring the interrupt flag afterwards. */
    public static Object getUninterruptibly(Future future) throws ExecutionException {
        boolean interrupted = false;
        // Keeps calling get after each interrupt; the interrupt is remembered and restored only
        // once a value or failure arrives.
        while (true) {
            try {
                Object value = future.get();
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
                return value;
            } catch (InterruptedException unused) {
                interrupted = true;
            } catch (Throwable th) {
                // Restores the remembered interrupt before rethrowing, so callers still see it on
                // the failure path.
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
                throw th;
            }
        }
    }

    /**
     * A null value maps to the shared EMPTY instance, not a new object.
     */
    public static CompletedFuture completedFuture(Object value) {
        if (value != null) {
            return new CompletedFuture(0, value);
        }
        return CompletedFuture.EMPTY;
    }

    public static ObservableFuture wrapIfPending(ObservableFuture future) {
        // getClass is used only to throw NullPointerException on a null future.
        future.getClass();
        // A finished future is returned as is; only a pending one is wrapped in a resolver and
        // adapted.
        if (future.isDone()) {
            return future;
        }
        return FutureAdapter.adapt(new FutureResolver(future, 0));
    }

    public static void propagate(ObservableFuture future, Completer completer) {
        propagateTo(true, future, completer, ExecutorProvider.get());
    }

    public static void propagateTo(boolean propagateCancel, ObservableFuture future, Completer completer, TaskExecutor executor) {
        future.getClass();
        completer.getClass();
        executor.getClass();
        // The kind-0 runner reads the done future's outcome and hands it to the completer's
        // callback on the supplied executor.
        future.addListener(new TaskRunner(future, 0, new CompleterCallback(completer)), executor);
        if (propagateCancel) {
            final DispatchRunnable cancelTask = new DispatchRunnable(3, future);
            final TaskExecutor direct = ExecutorProvider.get();
            final CancellationFuture cancellation = completer.cancellation;
            // A completer without a cancellation future gets no cancel hook, even when
            // propagateCancel is true.
            if (cancellation != null) {
                cancellation.addListener(cancelTask, direct);
            }
        }
    }

    public static TransformFuture transform(ObservableFuture future, ProviderBinding providerBinding, Executor executor) {
        // The transform future listens to its own source, so it runs on the executor once the
        // source completes.
        TransformFuture transformed = new TransformFuture(providerBinding, future);
        future.addListener(transformed, executor);
        return transformed;
    }
}
