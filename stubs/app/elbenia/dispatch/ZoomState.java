// Stand-in for CameraX's ZoomState (renamed): a zoom ratio and where it lies between the camera's limits.
package app.elbenia.dispatch;

public final class ZoomState {
    public final float zoomRatio;
    public final float minZoomRatio;
    public final float maxZoomRatio;
    public final float linearZoom;

    public ZoomState(float zoomRatio, float minZoomRatio, float maxZoomRatio, float linearZoom) {
        this.zoomRatio = zoomRatio;
        this.minZoomRatio = minZoomRatio;
        this.maxZoomRatio = maxZoomRatio;
        this.linearZoom = linearZoom;
    }
}
