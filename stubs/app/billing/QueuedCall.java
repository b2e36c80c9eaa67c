// Stand-in for Firebase Analytics' queued service calls (merged, renamed): kind 9 asks the service for the session id.
package app.billing;

import app.analytics.AppInfo;
import app.analytics.EventHandler;
import app.analytics.RemoteServiceClient;

import com.google.android.gms.internal.measurement.L_2;

public final class QueuedCall implements Runnable {
    public final RemoteServiceClient client;
    public final AppInfo app;
    public final L_2 receiver;
    public final int kind;
    public final boolean flag;

    public QueuedCall(RemoteServiceClient client, AppInfo app, L_2 receiver, int kind, boolean flag) {
        this.client = client;
        this.app = app;
        this.receiver = receiver;
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public void run() {
        ((EventHandler) client.remote).getSessionId(app, receiver);
    }
}
