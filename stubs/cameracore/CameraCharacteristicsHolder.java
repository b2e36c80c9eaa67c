// Stand-in for CameraX's CameraCharacteristicsCompat (renamed): the camera2 characteristics, each key read once.
package cameracore;

import android.hardware.camera2.CameraCharacteristics;

import java.util.HashMap;
import java.util.Map;

public class CameraCharacteristicsHolder {
    public final CameraCharacteristics characteristics;
    private final Map<CameraCharacteristics.Key, Object> values = new HashMap<>();

    public CameraCharacteristicsHolder(CameraCharacteristics characteristics) {
        this.characteristics = characteristics;
    }

    public synchronized Object get(CameraCharacteristics.Key key) {
        // Null results are cached too, while CameraX's class keeps only non-null values.
        if (!values.containsKey(key)) {
            values.put(key, characteristics.get(key));
        }
        return values.get(key);
    }
}
