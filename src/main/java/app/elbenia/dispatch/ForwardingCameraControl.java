/*
 * Implements CameraControl by passing each call unchanged to a wrapped delegate and returning its
 * futures and values as they are. Zoom ratio, linear zoom, focus-and-metering and torch stay
 * overridable so a subclass can route them elsewhere; all other methods are final and always reach
 * the delegate.
 */
package app.elbenia.dispatch;

import cameracore.MeteringPoints;
import captureconfig.CaptureOptions;
import concurrency.PendingFuture;

public abstract class ForwardingCameraControl implements CameraControl {
    /**
     * Receives every call that subclasses cannot change; it is set once, in the constructor.
     */
    public final CameraControl delegate;

    /**
     * Stored without a null check, so a null delegate makes each call fail with a
     * NullPointerException.
     */
    public ForwardingCameraControl(CameraControl cameraControl) {
        this.delegate = cameraControl;
    }

    @Override
    public final ZoomState getZoomState() {
        return this.delegate.getZoomState();
    }

    @Override
    public PendingFuture setZoomRatio(float ratio) {
        return this.delegate.setZoomRatio(ratio);
    }

    @Override
    public final void setZoomState(ZoomState zoomState) {
        this.delegate.setZoomState(zoomState);
    }

    @Override
    public final void setCaptureOptions(CaptureOptions captureOptions) {
        this.delegate.setCaptureOptions(captureOptions);
    }

    @Override
    public final void setSessionOptions(SessionOptions sessionOptions) {
        this.delegate.setSessionOptions(sessionOptions);
    }

    @Override
    public final void cancelFocusAndMetering() {
        this.delegate.cancelFocusAndMetering();
    }

    @Override
    public PendingFuture setLinearZoom(float linearZoom) {
        return this.delegate.setLinearZoom(linearZoom);
    }

    @Override
    public PendingFuture startFocusAndMetering(MeteringPoints meteringPoints) {
        return this.delegate.startFocusAndMetering(meteringPoints);
    }

    @Override
    public final void setFlashMode(int flashMode) {
        this.delegate.setFlashMode(flashMode);
    }

    @Override
    public final void resetCameraState() {
        this.delegate.resetCameraState();
    }

    @Override
    public PendingFuture enableTorch(boolean torch) {
        return this.delegate.enableTorch(torch);
    }
}
