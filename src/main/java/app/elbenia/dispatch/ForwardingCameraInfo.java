/*
 * Implements CameraInfo by forwarding each query, and the input-listener setter, to a wrapped
 * delegate and returning its results untouched. Sensor rotation, camera id, zoom and torch
 * LiveData, rotation degrees, streaming state and getImplementation stay overridable, and the rest
 * are final. Because getImplementation also goes to the delegate, callers get the delegate's
 * answer rather than this wrapper unless a subclass overrides it.
 */
package app.elbenia.dispatch;

import android.graphics.Rect;

import app.channel.handlers.InputListener;

import cameracore.CameraCharacteristicsHolder;

import java.util.List;
import java.util.Set;
import androidx.lifecycle.MutableLiveData;

public abstract class ForwardingCameraInfo implements CameraInfo {
    /**
     * Set once, in the constructor, with no null check, so a null delegate makes each query fail
     * with a NullPointerException.
     */
    public final CameraInfo delegate;

    public ForwardingCameraInfo(CameraInfo cameraInfo) {
        this.delegate = cameraInfo;
    }

    @Override
    public final Set getSupportedTypes() {
        return this.delegate.getSupportedTypes();
    }

    @Override
    public int getSensorRotation() {
        return this.delegate.getSensorRotation();
    }

    @Override
    public final int getLensFacing() {
        return this.delegate.getLensFacing();
    }

    @Override
    public String getCameraId() {
        return this.delegate.getCameraId();
    }

    @Override
    public MutableLiveData getZoomStateLiveData() {
        return this.delegate.getZoomStateLiveData();
    }

    @Override
    public int getRotationDegrees(int relativeRotation) {
        return this.delegate.getRotationDegrees(relativeRotation);
    }

    @Override
    public final Object getTag() {
        return this.delegate.getTag();
    }

    @Override
    public boolean isStreaming() {
        return this.delegate.isStreaming();
    }

    @Override
    public CameraInfo getImplementation() {
        return this.delegate.getImplementation();
    }

    @Override
    public final CameraCharacteristicsHolder getCameraCharacteristics() {
        return this.delegate.getCameraCharacteristics();
    }

    @Override
    public final List getSupportedSizes(int format) {
        return this.delegate.getSupportedSizes(format);
    }

    @Override
    public final Rect getCropRect() {
        return this.delegate.getCropRect();
    }

    @Override
    public MutableLiveData getTorchState() {
        return this.delegate.getTorchState();
    }

    /**
     * Returns the delegate's own LiveData object, so an observer attached through this wrapper
     * watches the delegate's camera state directly.
     */
    @Override
    public final MutableLiveData getCameraState() {
        return this.delegate.getCameraState();
    }

    @Override
    public final Set getCapabilities() {
        return this.delegate.getCapabilities();
    }

    @Override
    public final Set getSupportedModes() {
        return this.delegate.getSupportedModes();
    }

    @Override
    public final void setInputListener(InputListener inputListener) {
        this.delegate.setInputListener(inputListener);
    }
}
