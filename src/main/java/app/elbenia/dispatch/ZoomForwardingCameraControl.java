/*
 * Forwards calls to the given control, with zoom ratio, linear zoom, focus-and-metering and torch
 * routed through its own wrapped field. Both wrapped and the inherited delegate hold the same
 * control, so these overrides reach the same object as the inherited methods.
 */
package app.elbenia.dispatch;

import cameracore.MeteringPoints;
import concurrency.PendingFuture;

public final class ZoomForwardingCameraControl extends ForwardingCameraControl {
    /**
     * The same reference as the inherited delegate, taken from the same constructor argument.
     */
    public final CameraControl wrapped;

    public ZoomForwardingCameraControl(CameraControl cameraControl) {
        super(cameraControl);
        this.wrapped = cameraControl;
    }

    @Override
    public final PendingFuture setZoomRatio(float ratio) {
        return this.wrapped.setZoomRatio(ratio);
    }

    @Override
    public final PendingFuture setLinearZoom(float linearZoom) {
        return this.wrapped.setLinearZoom(linearZoom);
    }

    @Override
    public final PendingFuture startFocusAndMetering(MeteringPoints meteringPoints) {
        return this.wrapped.startFocusAndMetering(meteringPoints);
    }

    @Override
    public final PendingFuture enableTorch(boolean torch) {
        return this.wrapped.enableTorch(torch);
    }
}
