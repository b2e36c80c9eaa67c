// Stand-in for FlutterFire's FlutterFirebaseCorePlugin: its context, and the auth domain given for each app name.
package appsetup;

import android.content.Context;

import java.util.HashMap;

public class FirebaseInstance extends firebasecore.FirebaseMapper {
    public static final HashMap<String, String> values = new HashMap<>();
    public final Context context;

    public FirebaseInstance(Context context) {
        this.context = context;
    }
}
