// Stand-in for Firebase Analytics' queued service calls (merged, renamed): kind 1 hands the service the app's
// current consent.
package app.analytics;

public final class ClientTask implements Runnable {
    public final RemoteServiceClient client;
    public final int kind;

    public ClientTask(RemoteServiceClient client, int kind) {
        this.client = client;
        this.kind = kind;
    }

    @Override
    public void run() {
        ((EventHandler) client.remote).engine.storeApp(client.createAppInfo(false));
    }
}
