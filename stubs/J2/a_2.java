// Stand-in for Play Core's logger (renamed: b is the tag, c logs, d formats); it logs under "PlayCore".
package J2;

import android.util.Log;

import java.util.Locale;

public final class a_2 {
    public final String b;

    public a_2(String tag, int unused) {
        b = tag;
    }

    public void c(String format, Object... args) {
        if (Log.isLoggable("PlayCore", Log.INFO)) {
            Log.i("PlayCore", d(b, format, args));
        }
    }

    public static String d(String tag, String format, Object[] args) {
        return tag + " : " + String.format(Locale.US, format, args);
    }
}
