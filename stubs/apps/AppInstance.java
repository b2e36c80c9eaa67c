// Stand-in for Firebase's FirebaseApp: the initialized apps of this process by name.
package apps;

import android.content.Context;

import firebaseapp.FirebaseAppData;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AppInstance extends FirebaseAppData {
    public static final String DEFAULT_NAME = "[DEFAULT]";
    public static final Map<String, AppInstance> instances = new ConcurrentHashMap<>();

    private AppInstance(Context context, String name, AppOptions options) {
        super(context, name, options);
    }

    /** A name is taken once per application: an app of another application context is from an earlier process. */
    public static synchronized AppInstance initialize(Context context, String name, AppOptions options) {
        String key = name.trim();
        AppInstance existing = instances.get(key);
        // FirebaseApp throws for any name already taken, whereas this stub replaces an entry whose
        // stored context differs.
        if (existing != null && existing.a == context.getApplicationContext()) {
            throw new IllegalStateException("FirebaseApp name " + key + " already exists!");
        }
        AppInstance app = new AppInstance(context, key, options);
        instances.put(key, app);
        return app;
    }
}
