// Stand-in for CameraX's CameraControl.OperationCanceledException (renamed).
package cameracore;

public final class CameraException extends Exception {
    public CameraException(String message) {
        super(message);
    }
}
