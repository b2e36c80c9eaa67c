package app.vpn2;

import H6.a_2;
import I3.t5_2;

public enum VpnRouteStatus {
    OK("ok"),
    NO_VPN_NETWORK("no_vpn_network"),
    NO_DEFAULT_ROUTE("no_default_route"),
    BYPASSED("bypassed"),
    /**
     * UNKNOWN is returned both when ConnectivityManager is unavailable and when not enforcing.
     */
    UNKNOWN("unknown");

    private VpnRouteStatus(String wire) {
        this.wire = wire;
    }

    public final String getWire() {
        return wire;
    }

    private final String wire;
    private static final a_2 ENTRIES = t5_2.a(values());
}
