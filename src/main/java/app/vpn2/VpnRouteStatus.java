package app.vpn2;

import app.enums.ProviderBinding;
import app.runner.EnumSupport;

/**
 * Lists the possible detectVpn outcomes; each constant carries a lowercase wire string that
 * getWire returns.
 */
public enum VpnRouteStatus {
    OK("ok"),
    NO_VPN_NETWORK("no_vpn_network"),
    NO_DEFAULT_ROUTE("no_default_route"),
    BYPASSED("bypassed"),
    UNKNOWN("unknown");

    private VpnRouteStatus(String wire) {
        this.wire = wire;
    }

    public final String getWire() {
        return wire;
    }

    private final String wire;
    /**
     * Built once from all five constants through EnumSupport.entriesOf.
     */
    private static final ProviderBinding ENTRIES = EnumSupport.entriesOf(values());
}
