// Stand-in for Play Billing's log helper (renamed: f reads a bundle's debug message, h warns).
package com.google.android.gms.internal.play_billing;

import android.os.Bundle;
import android.util.Log;

public final class v_2 {
    private v_2() {
    }

    public static String f(String tag, Bundle bundle) {
        Object message = bundle != null ? bundle.get("DEBUG_MESSAGE") : null;
        return message instanceof String ? (String) message : "";
    }

    public static void h(String tag, String message) {
        if (Log.isLoggable(tag, Log.WARN)) {
            Log.w(tag, message);
        }
    }
}
