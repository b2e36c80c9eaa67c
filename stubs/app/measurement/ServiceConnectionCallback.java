// Stand-in for Firebase Analytics' connection to the measurement service; the same object as
// app.analytics.ServiceConnectionHandler.
package app.measurement;

import app.analytics.ServiceConnectionHandler;

public final class ServiceConnectionCallback extends ServiceConnectionHandler {
    public ServiceConnectionCallback(ServiceClient client) {
        super(client);
    }
}
