// Stand-in for Firebase Analytics' queued service calls with app info (merged, renamed): kind 1 hands the service
// the app info with its consent.
package app.analytics;

public final class AppInfoTask implements Runnable {
    public final RemoteServiceClient client;
    public final AppInfo app;
    public final int kind;

    public AppInfoTask(RemoteServiceClient client, AppInfo app, int kind) {
        this.client = client;
        this.app = app;
        this.kind = kind;
    }

    @Override
    public void run() {
        ((EventHandler) client.remote).engine.storeApp(app);
    }
}
