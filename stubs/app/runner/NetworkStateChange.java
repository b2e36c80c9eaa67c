// Stand-in for Guava's AbstractFuture (renamed): state is null while pending, then the value or a FailureState.
package app.runner;

import java.util.concurrent.ExecutionException;

public class NetworkStateChange extends BaseFuture {
    public volatile Object state;

    @Override
    public boolean isDone() {
        // A null value reads as pending here, so get waits forever; Guava marks a null result
        // done.
        return state != null;
    }

    @Override
    public synchronized Object get() throws InterruptedException, ExecutionException {
        while (state == null) {
            wait(10);
        }
        if (state instanceof FailureState) {
            throw new ExecutionException(((FailureState) state).cause);
        }
        return state;
    }
}
