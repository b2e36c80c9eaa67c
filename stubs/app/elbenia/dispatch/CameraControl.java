// Stand-in for CameraX's CameraControlInternal (renamed).
package app.elbenia.dispatch;

import cameracore.MeteringPoints;
import captureconfig.CaptureOptions;
import concurrency.PendingFuture;

public interface CameraControl {
    ZoomState getZoomState();

    PendingFuture setZoomRatio(float ratio);

    void setZoomState(ZoomState zoomState);

    void setCaptureOptions(CaptureOptions captureOptions);

    void setSessionOptions(SessionOptions sessionOptions);

    void cancelFocusAndMetering();

    PendingFuture setLinearZoom(float linearZoom);

    PendingFuture startFocusAndMetering(MeteringPoints meteringPoints);

    void setFlashMode(int flashMode);

    void resetCameraState();

    PendingFuture enableTorch(boolean torch);
}
