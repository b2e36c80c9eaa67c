/*
 * The fields are final, but the lists are kept exactly as passed, so a caller that later changes a
 * list changes these facts. routes is a raw List whose elements are Pair.
 */
package app.vpn2;

import java.util.List;

/** What the route checker learns about one VPN network. */
public final class VpnNetworkFacts {
    public final String iface;
    public final boolean hasDefaultRoute;
    public final List<String> addresses;
    // (address, prefix length) pairs, as Pair
    public final List routes;

    public VpnNetworkFacts(String iface, boolean hasDefaultRoute, List<String> addresses, List routes) {
        this.iface = iface;
        this.hasDefaultRoute = hasDefaultRoute;
        this.addresses = addresses;
        this.routes = routes;
    }
}
