// Stand-in for Firebase Analytics' Google app id lookup: an override, the app's "google_app_id" string resource,
// or the application id of the default Firebase app.
package app.measurement;

import android.content.Context;
import android.text.TextUtils;

import apps.AppInstance;

public final class AppIdResolver {
    private AppIdResolver() {
    }

    public static String resolve(Context context, String override) {
        if (!TextUtils.isEmpty(override)) {
            return override;
        }
        int id = context.getResources().getIdentifier("google_app_id", "string", context.getPackageName());
        if (id != 0) {
            return context.getString(id);
        }
        AppInstance app = AppInstance.instances.get(AppInstance.DEFAULT_NAME);
        return app == null ? null : ((apps.AppOptions) app.options).applicationId;
    }
}
