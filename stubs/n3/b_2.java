// Stand-in for Play services' ConnectionResult (renamed: Y is the error code, Z the resolution).
package n3;

import android.app.PendingIntent;

public final class b_2 {
    public final int Y;
    public final Object Z;

    public b_2(int errorCode, PendingIntent resolution) {
        Y = errorCode;
        Z = resolution;
    }
}
