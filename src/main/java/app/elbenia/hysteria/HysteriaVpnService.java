package app.elbenia.hysteria;

import android.net.VpnService;

/** The Hysteria VPN service that MainChannelHandler mode 3 starts and stops. */
public class HysteriaVpnService extends VpnService {
}
