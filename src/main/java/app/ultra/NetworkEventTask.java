package app.ultra;

import android.net.Network;

import app.elbenia.ultra.UltraVpnService;
import app.vpn.VpnNetworkHandler;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Forwards one capability change to the handler. Flag is the validated bit; constrained is the
 * INTERNET-and-NOT_VPN bit computed by NetworkMonitorCallback.
 */
public final class NetworkEventTask implements Function0 {
    public final UltraVpnService service;
    public final boolean flag;
    public final int transport;
    public final boolean constrained;
    public final Network network;

    public NetworkEventTask(UltraVpnService ultraVpnService, Network network, boolean z, int i, boolean z2) {
        this.service = ultraVpnService;
        this.network = network;
        this.flag = z;
        this.transport = i;
        this.constrained = z2;
    }

    @Override
    public Object invoke() {
        VpnNetworkHandler vpnNetworkHandler = this.service.networkHandler;
        int transport = this.transport;
        Network network = this.network;
        boolean z = this.flag;
        vpnNetworkHandler.updateNetwork(transport, network, z, this.constrained);
        return Unit.INSTANCE;
    }
}
