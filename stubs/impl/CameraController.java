// Stand-in for CameraX's Camera2CameraControlImpl (renamed), called members only: the camera's characteristics,
// its capture result listeners and the captures submitted to it.
package impl;

import android.hardware.camera2.CameraCharacteristics;
import android.os.SystemClock;

import cameracore.CameraCharacteristicsHolder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public final class CameraController {
    /** The zoom control; holder gives the sensor area that zoom crops. */
    public static final class Zoom {
        public final SensorInfo holder;

        Zoom(SensorInfo holder) {
            this.holder = holder;
        }
    }

    /** The capture result listeners of the session. */
    public static final class Callbacks {
        public final HashSet entries = new HashSet();
    }

    public final CameraCharacteristicsHolder characteristics;
    public final Zoom cameraInfo;
    public final Callbacks callbacks = new Callbacks();
    public final List submitted = new ArrayList();

    public CameraController(CameraCharacteristicsHolder characteristics) {
        this.characteristics = characteristics;
        this.cameraInfo = new Zoom(new SensorInfo(characteristics));
    }

    public void addCallback(FocusCallback callback) {
        callbacks.entries.add(callback);
    }

    /** The time base of capture results. */
    public long currentTimestamp() {
        return SystemClock.elapsedRealtimeNanos();
    }

    /** The AF mode to use: the preferred one if the camera has it, else continuous picture, auto or off. */
    public int getParam(int preferredAfMode) {
        return supportedMode((int[]) characteristics.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES), preferredAfMode,
                CameraCharacteristics.CONTROL_AF_MODE_CONTINUOUS_PICTURE, CameraCharacteristics.CONTROL_AF_MODE_AUTO);
    }

    /** The AE mode to use: the preferred one if the camera has it, else on or off. */
    public static Integer getAeMode(CameraCharacteristicsHolder characteristics, int preferredAeMode) {
        return supportedMode((int[]) characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_MODES), preferredAeMode,
                CameraCharacteristics.CONTROL_AE_MODE_ON);
    }

    private static int supportedMode(int[] available, int... wanted) {
        if (available != null) {
            for (int mode : wanted) {
                for (int have : available) {
                    if (have == mode) {
                        return mode;
                    }
                }
            }
        }
        return 0;
    }

    public void submit(List captures) {
        // Captures are only kept in the list and reach no camera, unlike CameraX, which passes
        // them on to the camera.
        submitted.addAll(captures);
    }
}
