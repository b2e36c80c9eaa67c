// Stand-in for CameraX's AsyncFunction (renamed): turns a value into a future of the next value.
package app.tasks;

import app.futures.ObservableFuture;

public interface ProviderBinding {
    ObservableFuture apply(Object input) throws Exception;
}
