package app.vpn;

import android.net.Network;

/**
 * The Ultra service's underlying-network tracker as NetworkEventTask sees it: it takes each
 * network's capability changes. app.network.VpnNetworkHandler is the one implementation.
 */
public abstract class VpnNetworkHandler {
    /**
     * rank is the transport rank (ethernet 30, Wi-Fi 20, cellular 10, else 0); validated is the
     * VALIDATED capability; internetNotVpn is INTERNET and NOT_VPN together.
     */
    public abstract void updateNetwork(int rank, Network network, boolean validated, boolean internetNotVpn);
}
