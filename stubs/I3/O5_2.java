// Stand-in for Install Referrer's verbose log (renamed).
package I3;

import android.util.Log;

public final class O5_2 {
    private O5_2() {
    }

    public static void a(String message) {
        if (Log.isLoggable("InstallReferrerClient", Log.VERBOSE)) {
            Log.v("InstallReferrerClient", message);
        }
    }
}
