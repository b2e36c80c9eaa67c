// Stand-in for CameraX's session state callback holder (renamed): the camera2 callback that session events go to.
package app.elbenia.dispatch;

import android.hardware.camera2.CameraCaptureSession;

public final class SurfaceRequestHolder {
    public final CameraCaptureSession.StateCallback callback;

    public SurfaceRequestHolder(CameraCaptureSession.StateCallback callback) {
        this.callback = callback;
    }
}
