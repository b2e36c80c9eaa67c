// Stand-in for CameraX's merged surface-result consumers (renamed). Kind 2 releases the surface once the camera is
// done with it.
package F;

import android.view.Surface;

import java.util.function.Consumer;

public final class c_2 implements Consumer<Object> {
    public final int kind;
    public final Surface surface;

    public c_2(int kind, Surface surface) {
        this.kind = kind;
        this.surface = surface;
    }

    @Override
    public void accept(Object result) {
        if (kind == 2) {
            surface.release();
        }
    }
}
