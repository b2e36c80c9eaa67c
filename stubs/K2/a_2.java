// Stand-in for Install Referrer's service connection (renamed): it hands the bound service to the client and tells its listener.
package K2;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import K0.p_2;

public final class a_2 implements ServiceConnection {
    private final p_2 client;
    private final p_2.StateListener listener;

    public a_2(p_2 client, p_2.StateListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        I3.O5_2.a("Install Referrer service connected.");
        client.c = service;
        client.a = 2;
        listener.onInstallReferrerSetupFinished(0);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        I3.O5_2.a("Install Referrer service disconnected.");
        client.c = null;
        client.a = 0;
        listener.onInstallReferrerServiceDisconnected();
    }
}
