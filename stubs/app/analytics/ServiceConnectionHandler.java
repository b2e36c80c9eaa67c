// Stand-in for Firebase Analytics' connection to the measurement service (TaskRunner spelling); the object is the
// lock of its state.
package app.analytics;

import app.measurement.ServiceClient;

public class ServiceConnectionHandler {
    public final ServiceClient client;
    public boolean connecting;

    public ServiceConnectionHandler(ServiceClient client) {
        this.client = client;
    }
}
