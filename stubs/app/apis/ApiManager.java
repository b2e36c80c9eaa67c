// Stand-in for Play services' GoogleApiManager (renamed): the connections by API key, and the handler its work runs on.
package app.apis;

import android.os.Handler;
import android.os.Looper;

import app.status.ConnectionStatus;

import java.util.HashMap;
import java.util.Map;

public class ApiManager {
    public final Map connections = new HashMap();
    /**
     * Work runs on the main looper here, whereas GoogleApiManager runs its work on a handler
     * thread of its own.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    // A failure reaches the connection of that client.
    public void handleFailure(ConnectionStatus status, int clientId) {
        for (Object connection : connections.values()) {
            if (((ApiConnection) connection).clientId == clientId) {
                ((ApiConnection) connection).onConnectionFailed(status, null);
            }
        }
    }
}
