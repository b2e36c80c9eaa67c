// Stand-in for Play services' GooglePlayServicesUtil (renamed): an update is pending while an install session of
// the services package is open.
package app.availability;

import android.content.Context;
import android.content.pm.PackageInstaller;

public final class ServiceCheck {
    private ServiceCheck() {
    }

    public static boolean isUpdatePending(Context context) {
        for (PackageInstaller.SessionInfo session : context.getPackageManager().getPackageInstaller().getAllSessions()) {
            if ("com.google.android.gms".equals(session.getAppPackageName())) {
                return true;
            }
        }
        return false;
    }
}
