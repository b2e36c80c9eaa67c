// Stand-in for Play services' InstantApps.isInstantApp (renamed); hands on to ContextInspector.
package app.platform;

import android.content.Context;

public final class AppFlags {
    private AppFlags() {
    }

    public static boolean check(Context context) {
        return ContextInspector.of(context).isExempt();
    }
}
