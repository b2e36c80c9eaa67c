// Stand-in for Play services' package-manager wrapper (renamed): isExempt tells whether the app runs as an instant app.
package app.platform;

import android.content.Context;

public final class ContextInspector {
    private final Context context;

    private ContextInspector(Context context) {
        this.context = context;
    }

    public static ContextInspector of(Context context) {
        return new ContextInspector(context);
    }

    public boolean isExempt() {
        return context.getPackageManager().isInstantApp();
    }
}
