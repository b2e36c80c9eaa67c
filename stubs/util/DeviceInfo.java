// Stand-in for media3's Util.SDK_INT (renamed), called members only.
package util;

import android.os.Build;

public final class DeviceInfo {
    public static final int sdkInt = Build.VERSION.SDK_INT;
}
