// Stand-in for CameraX's merged lazy initializers (renamed Function0, int kind). Kind 23: whether the camera has a
// flash unit, from its characteristics.
package W4;

import android.hardware.camera2.CameraCharacteristics;
import kotlin.jvm.functions.Function0;

public final class I_2 implements Function0 {
    public final int kind;
    public final Object target;

    public I_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object invoke() {
        // Every kind gives the flash check here, whatever kind was passed.
        return Boolean.TRUE.equals(((u.i) target).a(CameraCharacteristics.FLASH_INFO_AVAILABLE));
    }
}
