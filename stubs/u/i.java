// Stand-in for CameraX's CameraCharacteristicsCompat under another name (renamed; get is a).
package u;

import android.hardware.camera2.CameraCharacteristics;

import cameracore.CameraCharacteristicsHolder;

public final class i extends CameraCharacteristicsHolder {
    public i(CameraCharacteristics characteristics) {
        super(characteristics);
    }

    public Object a(CameraCharacteristics.Key key) {
        return get(key);
    }
}
