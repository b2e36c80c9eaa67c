// Stand-in for Play services' ConnectionResult (renamed); the members are app.status.ConnectionStatus'.
package app.availability;

import android.app.PendingIntent;

public final class ConnectionStatus extends app.status.ConnectionStatus {
    public ConnectionStatus(int errorCode, PendingIntent resolution) {
        super(errorCode, resolution);
    }
}
