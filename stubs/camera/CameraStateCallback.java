// Stand-in for CameraX's combined session state callback: hands each session event to every callback it holds.
package camera;

import android.hardware.camera2.CameraCaptureSession;

/**
 * Forwards only configure events; CameraX also forwards onReady, onActive, onClosed and more.
 */
public class CameraStateCallback extends CameraCaptureSession.StateCallback {
    public final CameraCaptureSession.StateCallback[] callbacks;

    public CameraStateCallback(CameraCaptureSession.StateCallback... callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public void onConfigured(CameraCaptureSession session) {
        for (CameraCaptureSession.StateCallback callback : callbacks) {
            callback.onConfigured(session);
        }
    }

    @Override
    public void onConfigureFailed(CameraCaptureSession session) {
        for (CameraCaptureSession.StateCallback callback : callbacks) {
            callback.onConfigureFailed(session);
        }
    }
}
