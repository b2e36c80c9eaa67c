// Stand-in for Play Core's AppUpdateService (renamed): it has a connection only where the Play Store is installed.
package app.update;

import android.content.Context;
import android.content.pm.PackageManager;

public class UpdateService {
    public static final J2.a_2 logger = new J2.a_2("AppUpdateService", 0);
    public U3.n_2 connection;

    public UpdateService(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
            connection = new U3.n_2();
        } catch (PackageManager.NameNotFoundException noPlayStore) {
            connection = null;
        }
    }
}
