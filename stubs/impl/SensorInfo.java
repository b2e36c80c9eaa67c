// Stand-in for CameraX's zoom implementation as a sensor-area source (renamed): the sensor's active area.
package impl;

import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;

import cameracore.CameraCharacteristicsHolder;

public final class SensorInfo {
    public final CameraCharacteristicsHolder characteristics;

    public SensorInfo(CameraCharacteristicsHolder characteristics) {
        this.characteristics = characteristics;
    }

    public Rect getActiveRect() {
        return (Rect) characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
    }
}
