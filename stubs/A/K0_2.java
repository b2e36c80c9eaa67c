// Stand-in for CameraX's SurfaceRequest (renamed): the camera asks for a surface of resolution b; the surface
// given is the camera's until it calls c, which hands the result to the given listener.
package A;

import android.util.Size;
import android.view.Surface;

import java.util.concurrent.Executor;
import java.util.function.Consumer;

public final class K0_2 {
    public final Size b;
    public Surface surface;
    private Executor executor;
    private Consumer<Object> resultListener;

    public K0_2(Size resolution) {
        this.b = resolution;
    }

    /** provideSurface */
    public synchronized void a(Surface surface, Executor executor, Consumer<Object> resultListener) {
        // A second surface throws here; CameraX's SurfaceRequest instead reports an already
        // provided surface through the given result listener.
        if (this.surface != null) {
            throw new IllegalStateException("Surface already provided");
        }
        this.surface = surface;
        this.executor = executor;
        this.resultListener = resultListener;
    }

    /** The camera no longer uses the surface: result goes to the listener. */
    public synchronized void c(Object result) {
        if (resultListener != null) {
            Consumer<Object> listener = resultListener;
            resultListener = null;
            executor.execute(() -> listener.accept(result));
        }
    }
}
