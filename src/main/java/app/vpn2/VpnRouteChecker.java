/*
 * Collects facts about every network reporting VPN transport (interface name, whether it has a
 * default route, its link addresses and its route prefixes) into VpnNetworkFacts, and logs each
 * one with its IPv4 and IPv6 address-space coverage from coverageRatio. When enforcement is off it
 * stops there with UNKNOWN. Otherwise it can connect an IPv4 UDP socket toward probeAddress to
 * learn the source address the kernel picks, then compares that address, normalized by stripZone,
 * with the addresses of VPNs that own a default route to choose a VpnRouteStatus. All methods are
 * static, and probeAddress is the only shared value.
 */
package app.vpn2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.IpPrefix;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.RouteInfo;
import android.system.Os;
import android.system.OsConstants;
import android.util.Log;

import java.io.FileDescriptor;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import app.text.Substrings;

public abstract class VpnRouteChecker {

    /**
     * Inspects the visible VPN networks and, when enforcing, checks that traffic
     * actually leaves through a VPN interface that owns the default route.
     */
    public static VpnRouteStatus detectVpn(
            Context context,
            boolean checkRoutedUdp,
            boolean shouldScan
    ) {
        ConnectivityManager manager = context.getSystemService(ConnectivityManager.class);
        // Without the connectivity service nothing can be inspected, so the result is UNKNOWN
        // rather than NO_VPN_NETWORK.
        if (manager == null) {
            return VpnRouteStatus.UNKNOWN;
        }

        List<VpnNetworkFacts> vpns = new ArrayList<>();
        for (Network network : manager.getAllNetworks()) {
            NetworkCapabilities caps = manager.getNetworkCapabilities(network);
            if (caps == null || !caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) continue;

            LinkProperties props = manager.getLinkProperties(network);
            if (props == null) continue;

            boolean hasDefault = false;
            for (RouteInfo route : props.getRoutes()) {
                if (route.isDefaultRoute()) {
                    hasDefault = true;
                    break;
                }
            }

            ArrayList<String> addrs = new ArrayList<>();
            for (LinkAddress la : props.getLinkAddresses()) {
                InetAddress a = la.getAddress();
                if (a != null) {
                    String s = a.getHostAddress();
                    if (s != null) addrs.add(s);
                }
            }

            // Route destinations as (address, prefix length); any failure yields no routes.
            List routes;
            // Catching Throwable keeps the network in the list even if reading its route
            // destinations fails; it then shows zero routes and zero coverage.
            try {
                List<Pair> prefixes = new ArrayList<>();
                for (RouteInfo route : props.getRoutes()) {
                    IpPrefix destination = route.getDestination();
                    String host = destination.getAddress().getHostAddress();
                    if (host != null) {
                        prefixes.add(new Pair(host, destination.getPrefixLength()));
                    }
                }
                routes = prefixes;
            } catch (Throwable ignored) {
                routes = CollectionsKt.emptyList();
            }

            vpns.add(new VpnNetworkFacts(
                    props.getInterfaceName(),
                    hasDefault,
                    addrs,
                    routes
            ));
        }

        // Logging runs for every VPN whether or not enforcement is on; the coverage values are
        // diagnostic only and never affect the returned status.
        for (VpnNetworkFacts facts : vpns) {
            List routes = (List) facts.routes;
            int routeCount = routes.size();
            // The same mixed route list is passed for both families; coverageRatio skips entries
            // whose parsed address length does not match, so IPv6 routes never count toward the
            // IPv4 ratio.
            double coverage4 = coverageRatio(4, routes);
            double coverage6 = coverageRatio(16, routes);
            Log.i(
                    "VpnRoutes",
                    "vpn network " + facts.iface
                            + ": default=" + facts.hasDefaultRoute
                            + " routes=" + routeCount
                            + " v4=" + coverage4
                            + " v6=" + coverage6
                            + " enforce=" + shouldScan);
        }
        if (vpns.isEmpty()) {
            Log.i("VpnRoutes", "no VPN network visible enforce=" + shouldScan);
        }

        // Non-enforcing callers get UNKNOWN before any socket is opened.
        if (!shouldScan) {
            return VpnRouteStatus.UNKNOWN;
        }

        // Connecting a UDP socket sends nothing but reveals the local address the kernel would route through.
        String routedUdpSource = null;
        // The probe is attempted only when requested and at least one VPN has a default route;
        // otherwise routedUdpSource stays null.
        if (checkRoutedUdp && !vpns.isEmpty() && vpns.stream().anyMatch(it -> it.hasDefaultRoute)) {
            FileDescriptor fd = null;
            try {
                // AF_INET makes this an IPv4-only probe, so the result reflects only IPv4 routing.
                fd = android.system.Os.socket(
                        android.system.OsConstants.AF_INET,
                        android.system.OsConstants.SOCK_DGRAM,
                        0
                );
                android.system.Os.connect(fd, InetAddress.getByAddress(probeAddress), 9);
                SocketAddress local = android.system.Os.getsockname(fd);
                InetSocketAddress inetLocal = local instanceof InetSocketAddress
                        ? (InetSocketAddress) local : null;
                InetAddress addr = inetLocal == null ? null : inetLocal.getAddress();
                // Any failure in socket, connect or getsockname leaves routedUdpSource null, which
                // later yields OK rather than BYPASSED.
                if (addr != null) routedUdpSource = addr.getHostAddress();
            } catch (Exception ignored) {
            } finally {
                // Closing in finally releases the descriptor even when connect or getsockname
                // throws.
                if (fd != null) {
                    try {
                        android.system.Os.close(fd);
                    } catch (Exception ignored) {}
                }
            }
        }

        if (!shouldScan) {
            return VpnRouteStatus.UNKNOWN;
        }
        if (vpns.isEmpty()) {
            return VpnRouteStatus.NO_VPN_NETWORK;
        }
        List<VpnNetworkFacts> defaults = new ArrayList<>();
        for (VpnNetworkFacts facts : vpns) {
            if (facts.hasDefaultRoute) {
                defaults.add(facts);
            }
        }

        if (defaults.isEmpty()) {
            return VpnRouteStatus.NO_DEFAULT_ROUTE;
        }
        // With a default-route VPN present but no probed source (probe skipped or failed), the
        // status is OK by default.
        if (routedUdpSource == null) {
            return VpnRouteStatus.OK;
        }
        // The routed source and each candidate address are normalized the same way, so case,
        // surrounding whitespace or a zone or prefix suffix cannot cause a false mismatch.
        String canonicalRouted = stripZone(routedUdpSource).toLowerCase(Locale.ROOT);
        boolean matches = false;
        if (!defaults.isEmpty()) {
            for (VpnNetworkFacts facts : defaults) {
                List<String> addresses = facts.addresses;
                if (addresses.isEmpty()) continue;
                Iterator<String> iterator = addresses.iterator();
                while (iterator.hasNext()) {
                    String address = iterator.next();
                    String lowerCase = stripZone(address).toLowerCase(Locale.ROOT);
                    if (lowerCase.equals(canonicalRouted)) {
                        matches = true;
                        break;
                    }
                }
                if (matches) break;
            }
        }
        // BYPASSED means the kernel picked a source address that belongs to none of the
        // default-route VPNs, so traffic would leave through some other interface.
        return !matches ? VpnRouteStatus.BYPASSED : VpnRouteStatus.OK;
    }

    // Trims the address and drops any "/prefix" and "%zone" suffix.
    private static String stripZone(String host) {
        String beforeSlash = Substrings.before(StringsKt.trim(host).toString(), "/");
        return Substrings.before(beforeSlash, '%');
    }

    /**
     * Fraction of the whole address space (4-byte IPv4 or 16-byte IPv6) covered by
     * the given (address, prefix length) routes, with overlapping ranges merged.
     */
    public static double coverageRatio(int byteLength, List routes) {
        // The ratio is computed with BigInteger because IPv6 spans 2^128 addresses, far beyond
        // long.
        int totalBits = byteLength * 8;
        List<Pair> intervals = new ArrayList<>();

        for (Object element : routes) {
            Pair cidr = (Pair) element;
            String address = (String) cidr.getFirst();
            int prefix = ((Number) cidr.getSecond()).intValue();
            byte[] raw;
            try {
                raw = InetAddress.getByName(Substrings.before(address, '%')).getAddress();
            } catch (Exception ignored) {
                continue;
            }
            // Entries that fail to parse, belong to the other address family, or have a prefix
            // outside 0..totalBits are skipped rather than failing the whole calculation.
            if (raw.length != byteLength || prefix < 0 || prefix > totalBits) continue;
            BigInteger value = new BigInteger(1, raw);
            int hostBits = totalBits - prefix;
            BigInteger start = value.shiftRight(hostBits).shiftLeft(hostBits);
            BigInteger end = start.add(BigInteger.ONE.shiftLeft(hostBits));
            intervals.add(new Pair(start, end));
        }
        // No usable routes gives 0.0; this also guards the intervals.get(0) calls below.
        if (intervals.isEmpty()) return 0.0;
        // The merge loop below relies on the intervals being ordered by start address.
        if (intervals.size() > 1) CollectionsKt.sortWith(intervals, new RangeComparator(6));

        BigInteger covered = BigInteger.ZERO;
        BigInteger spanStart = (BigInteger) intervals.get(0).getFirst();
        BigInteger spanEnd = (BigInteger) intervals.get(0).getSecond();
        for (int i = 1, size = intervals.size(); i < size; i++) {
            Pair next = intervals.get(i);
            BigInteger nextStart = (BigInteger) next.getFirst();
            BigInteger nextEnd = (BigInteger) next.getSecond();
            // Because ends are exclusive, <= also merges touching ranges: [0,256) and [256,512)
            // become a single span [0,512) and are counted once.
            if (nextStart.compareTo(spanEnd) <= 0) {
                if (nextEnd.compareTo(spanEnd) > 0) {
                    spanEnd = nextEnd;
                }
            } else {
                // A gap closes the current span, so its length is added before the next span
                // starts.
                covered = covered.add(spanEnd.subtract(spanStart));
                spanStart = nextStart;
                spanEnd = nextEnd;
            }
        }
        // The last open span is never closed inside the loop, so its length is added here.
        covered = covered.add(spanEnd.subtract(spanStart));

        BigDecimal ratio = new BigDecimal(covered).divide(
                new BigDecimal(BigInteger.ONE.shiftLeft(totalBits)),
                8,
                RoundingMode.HALF_UP
        );
        return ratio.doubleValue();
    }

    public static final byte[] probeAddress = {1, 1, 1, 1};
}
