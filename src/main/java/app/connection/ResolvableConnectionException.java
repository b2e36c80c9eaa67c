/*
 * Wraps a ConnectionResult that must carry a nonzero error code and a non-null resolution; the
 * constructor passes that condition and its message to A_2.a.
 */
package app.connection;

import com.google.android.gms.common.ConnectionResult;

public final class ResolvableConnectionException extends Exception {
    public final ConnectionResult result;

    public ResolvableConnectionException(ConnectionResult result) {
        A_2.a("ResolvableConnectionException can only be created with a connection result containing a resolution.", result.errorCode != 0 && result.resolution != null);
        this.result = result;
    }
}
