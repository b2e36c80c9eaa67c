/*
 * Pairs an executor with a VPN service object; DispatchRunnable's kind 0 job calls this service
 * with its failure or list.
 */
package app.elbenia.dispatch;

import java.util.concurrent.Executor;

public final class VpnTaskContext {
    public final Executor executor;
    public final de.blinkt.openvpn.core.y_2 vpnService;

    public VpnTaskContext(Executor executor, de.blinkt.openvpn.core.y_2 vpnService) {
        this.executor = executor;
        this.vpnService = vpnService;
    }
}
