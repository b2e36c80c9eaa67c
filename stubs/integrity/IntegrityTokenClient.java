// Stand-in for Play Integrity's IntegrityManager (renamed): there is no integrity service here, so every request
// fails, with -2 where no Play Store is installed and -1 (API not available) where one is.
package integrity;

import android.content.Context;
import android.content.pm.PackageManager;

import app.tasks.AsyncResultImpl;

public final class IntegrityTokenClient {
    private final Context context;

    public IntegrityTokenClient(Context context) {
        this.context = context;
    }

    /**
     * The request is never read here; Play Integrity sends its nonce with the token request.
     */
    public tasks.PendingTask requestToken(TokenRequest request) {
        int code;
        try {
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
            code = -1;
        } catch (PackageManager.NameNotFoundException noPlayStore) {
            code = -2;
        }
        AsyncResultImpl task = new AsyncResultImpl();
        task.setException(new Exception("Integrity API error (" + code + ")"));
        return task;
    }
}
