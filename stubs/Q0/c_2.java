// Stand-in for the API-33 PackageManager flag outlines (renamed), called members only.
package Q0;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class c_2 {
    private c_2() {
    }

    public static ApplicationInfo a(PackageManager packageManager, String packageName, PackageManager.ApplicationInfoFlags flags)
            throws PackageManager.NameNotFoundException {
        return packageManager.getApplicationInfo(packageName, flags);
    }

    public static PackageManager.ApplicationInfoFlags b() {
        return PackageManager.ApplicationInfoFlags.of(0);
    }

    public static PackageManager.ResolveInfoFlags c() {
        return PackageManager.ResolveInfoFlags.of(0);
    }
}
