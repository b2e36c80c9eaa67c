// Stand-in for CameraX's empty CameraCaptureCallback (renamed).
package impl;

public final class EmptyCaptureListener {
}
