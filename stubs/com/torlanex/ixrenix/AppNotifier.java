// Stand-in for the ixrenix VPN library's app notifier: told the state and connection info.
package com.torlanex.ixrenix;

public interface AppNotifier {
    void onStateChanged(int state);

    void onConnectionInfo(String info);
}
