// Stand-in for Guava's ListenableFuture under the camera controls' name; the same type as ObservableFuture.
package concurrency;

import app.futures.ObservableFuture;

public interface PendingFuture extends ObservableFuture {
}
