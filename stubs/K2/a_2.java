// Stand-in for Install Referrer's service connection (renamed): it hands the bound service to the client and tells its listener.
package K2;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.installreferrer.api.InstallReferrerClient;

public final class a_2 implements ServiceConnection {
    private final InstallReferrerClient client;
    private final InstallReferrerClient.StateListener listener;

    public a_2(InstallReferrerClient client, InstallReferrerClient.StateListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        I3.O5_2.a("Install Referrer service connected.");
        // The raw binder is kept here, where the library first wraps it in its referrer service
        // interface.
        client.service = service;
        client.clientState = 2;
        listener.onInstallReferrerSetupFinished(0);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        I3.O5_2.a("Install Referrer service disconnected.");
        client.service = null;
        client.clientState = 0;
        listener.onInstallReferrerServiceDisconnected();
    }
}
