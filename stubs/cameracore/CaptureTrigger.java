// Stand-in for CameraX's CaptureConfig.Builder (renamed): a single capture's template, options and listeners.
package cameracore;

import impl.EmptyCaptureListener;

import java.util.ArrayList;
import java.util.List;

import options.CaptureSettings;

public final class CaptureTrigger {
    public int requestId;
    public boolean triggerEnabled;
    public final List<CaptureSettings> actions = new ArrayList<>();
    public final List<EmptyCaptureListener> listeners = new ArrayList<>();

    public void addAction(CaptureSettings settings) {
        actions.add(settings);
    }

    public void addListener(EmptyCaptureListener listener) {
        listeners.add(listener);
    }

    /** The capture as configured; later changes to this builder are not seen in it. */
    public Object build() {
        CaptureTrigger built = new CaptureTrigger();
        built.requestId = requestId;
        built.triggerEnabled = triggerEnabled;
        built.actions.addAll(actions);
        built.listeners.addAll(listeners);
        return built;
    }
}
