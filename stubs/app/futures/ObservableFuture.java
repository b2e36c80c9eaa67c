// Stand-in for Guava's ListenableFuture (renamed): a future that runs listeners once it is done.
package app.futures;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public interface ObservableFuture extends Future {
    void addListener(Runnable listener, Executor executor);
}
