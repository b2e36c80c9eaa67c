// Stand-in for CameraX's CameraCaptureFailure (renamed; type only): why a capture failed.
package cameracore;

public final class FailureInfo {
    public final int reason;

    public FailureInfo(int reason) {
        this.reason = reason;
    }
}
