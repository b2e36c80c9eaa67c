// Stand-in for CameraX's merged camera runnables (renamed). Kind 7 fetches the camera's availability into the
// completer: it fails while none is known yet.
package r2;

import A.r0_2;

import app.completion.Completer;

public final class a_2 implements Runnable {
    public final r0_2 camera;
    public final int kind;
    public final Completer completer;

    public a_2(r0_2 camera, int kind, Completer completer) {
        this.camera = camera;
        this.kind = kind;
        this.completer = completer;
    }

    @Override
    public void run() {
        if (kind == 7) {
            Object availability = camera.availability;
            if (availability == null) {
                completer.setException(new IllegalStateException("Camera availability is not known yet"));
            } else {
                completer.set(availability);
            }
        }
    }
}
