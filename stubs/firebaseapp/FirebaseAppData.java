// Stand-in for Firebase's FirebaseApp (DispatchRunnable spelling): name, options and the data collection switch.
package firebaseapp;

import android.content.Context;

public class FirebaseAppData extends z4.f_2 {
    public final String name;
    public final Object options;

    protected FirebaseAppData(Context context, String name, Object options) {
        super(context);
        this.name = name;
        this.options = options;
    }

    /** isDataCollectionDefaultEnabled: on unless switched off for this app. */
    public Boolean isAutoInitEnabled() {
        // Reads only the saved switch; Firebase also consults the manifest meta-data.
        return a.getSharedPreferences("com.google.firebase.common.prefs:" + name, 0).getBoolean("firebase_data_collection_default_enabled", true);
    }

    public void validate() {
        a();
    }
}
