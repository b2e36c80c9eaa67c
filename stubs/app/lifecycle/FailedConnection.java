// Stand-in for Play services' failed-connection record (renamed): which client failed, and how.
package app.lifecycle;

import app.availability.ConnectionStatus;

public final class FailedConnection {
    public final int clientId;
    public final ConnectionStatus status;

    public FailedConnection(int clientId, ConnectionStatus status) {
        this.clientId = clientId;
        this.status = status;
    }
}
