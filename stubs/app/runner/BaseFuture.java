// Stand-in for Guava's ListenableFuture (renamed): a result that is read once it is done.
package app.runner;

import java.util.concurrent.ExecutionException;

public abstract class BaseFuture {
    public abstract Object get() throws InterruptedException, ExecutionException;

    public abstract boolean isDone();
}
