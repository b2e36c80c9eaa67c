// Stand-in for Firebase's FirebaseApp (obfuscated spelling): the application context; d() is the default app.
package z4;

import android.content.Context;

import apps.AppInstance;

public class f_2 {
    public final Context a;

    protected f_2(Context context) {
        a = context.getApplicationContext();
    }

    /** getInstance: the default app; it must have been initialized. */
    public static f_2 d() {
        AppInstance app = AppInstance.instances.get(AppInstance.DEFAULT_NAME);
        if (app == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process. Make sure to call FirebaseApp.initializeApp(Context) first.");
        }
        return app;
    }

    /** checkNotDeleted: no app is ever deleted here. */
    public void a() {
    }
}
