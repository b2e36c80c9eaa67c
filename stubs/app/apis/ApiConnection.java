// Stand-in for Play services' GoogleApiManager client connection (renamed): it keeps the last failure it was told of.
package app.apis;

import app.status.ConnectionStatus;

public class ApiConnection {
    public final int clientId;
    public ConnectionStatus failure;

    public ApiConnection(int clientId) {
        this.clientId = clientId;
    }

    public void onConnectionFailed(ConnectionStatus status, Exception cause) {
        failure = status;
    }
}
