/*
 * Carries one capability change for a network and, when run, passes its transport rank, validation
 * flag and internet-not-VPN flag to the service's network handler, returning Unit.
 */
package app.ultra;

import android.net.Network;

import app.elbenia.ultra.UltraVpnService;
import app.vpn.VpnNetworkHandler;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NetworkEventTask implements Function0 {
    public final UltraVpnService service;
    public final boolean validated;
    /**
     * Transport preference computed by NetworkMonitorCallback: 30 for Ethernet, 20 for Wi-Fi, 10
     * for cellular and 0 otherwise; it becomes the handler's first argument.
     */
    public final int rank;
    public final boolean internetNotVpn;
    public final Network network;

    public NetworkEventTask(UltraVpnService service, Network network, boolean validated, int rank, boolean internetNotVpn) {
        this.service = service;
        this.network = network;
        this.validated = validated;
        this.rank = rank;
        this.internetNotVpn = internetNotVpn;
    }

    @Override
    public Object invoke() {
        VpnNetworkHandler vpnNetworkHandler = this.service.networkHandler;
        int transport = this.rank;
        Network network = this.network;
        boolean validated = this.validated;
        vpnNetworkHandler.updateNetwork(transport, network, validated, this.internetNotVpn);
        return Unit.INSTANCE;
    }
}
