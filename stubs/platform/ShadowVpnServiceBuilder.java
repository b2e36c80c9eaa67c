// Stand-in for Android's VPN system behind VpnService.Builder (a Robolectric shadow): Robolectric has no VPN
// manager and no numeric-address parser, so the builder checks what it is given and establish hands out a
// TUN device (TunDevice) with the first IPv4 address given. The VPN comes up as a network with the builder's
// addresses and routes (ConnectivityManager lists it and its callbacks hear it, and while it covers the app it is the
// active network); closing the TUN takes the network down. As on Android, establish gives null without the VPN
// consent. The nested shadows add what Robolectric's VpnService and ConnectivityManager shadows lack.
package platform;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.IpPrefix;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.RouteInfo;
import android.net.VpnService;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;

import java.io.IOException;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowVpnService;

@Implements(VpnService.Builder.class)
public class ShadowVpnServiceBuilder {
    @RealObject
    VpnService.Builder builder;
    final List<LinkAddress> addresses = new ArrayList<>();
    final List<RouteInfo> routes = new ArrayList<>();
    final List<String> disallowed = new ArrayList<>();
    static int nextNetId = 100;

    /** The service that makes the builder (Builder is its inner class). */
    Context service() throws ReflectiveOperationException {
        java.lang.reflect.Field outer = VpnService.Builder.class.getDeclaredField("this$0");
        outer.setAccessible(true);
        return (Context) outer.get(builder);
    }

    static InetAddress check(String address, int prefixLength) {
        try {
            // getByName also resolves a host name, where Android's builder takes numeric addresses
            // only. Nor is a wildcard address refused here, which Android's addAddress rejects, or
            // a loopback or wildcard one, which its addDnsServer rejects.
            InetAddress parsed = InetAddress.getByName(address);
            int bits = parsed.getAddress().length * 8;
            if (prefixLength < 0 || prefixLength > bits) {
                throw new IllegalArgumentException("Bad prefix length " + prefixLength);
            }
            return parsed;
        } catch (IOException e) {
            throw new IllegalArgumentException("Bad address " + address);
        }
    }

    @Implementation
    protected VpnService.Builder addAddress(String address, int prefixLength) {
        addresses.add(new LinkAddress(check(address, prefixLength), prefixLength));
        return builder;
    }

    @Implementation
    protected VpnService.Builder addRoute(String address, int prefixLength) {
        routes.add(new RouteInfo(new IpPrefix(check(address, prefixLength), prefixLength), null, null, RouteInfo.RTN_UNICAST));
        return builder;
    }

    @Implementation
    protected VpnService.Builder addDnsServer(String address) {
        check(address, 0);
        return builder;
    }

    @Implementation
    protected VpnService.Builder addDisallowedApplication(String packageName) throws Exception {
        service().getPackageManager().getApplicationInfo(packageName, 0);
        disallowed.add(packageName);
        return builder;
    }

    @Implementation
    protected ParcelFileDescriptor establish() throws Exception {
        if (VpnService.prepare(service()) != null) {
            return null;
        }
        ShadowConnectivityManager system = Shadow.extract(service().getSystemService(ConnectivityManager.class));
        Network network = new Network(nextNetId++);
        LinkProperties link = new LinkProperties();
        link.setInterfaceName("tun" + (nextNetId - 101));
        addresses.forEach(link::addLinkAddress);
        routes.forEach(link::addRoute);
        system.addNetwork(network, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_VPN, 0, true, NetworkInfo.State.CONNECTED));
        system.setLinkProperties(network, link);
        system.setNetworkCapabilities(network, new NetworkCapabilities().addTransportType(NetworkCapabilities.TRANSPORT_VPN)
                .addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VCN_MANAGED).removeCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN));
        InetAddress ipv4 = addresses.stream().map(LinkAddress::getAddress).filter(address -> address.getAddress().length == 4)
                .findFirst().orElse(null);
        Network previous = Connectivity.vpn;
        if (!disallowed.contains(service().getPackageName())) {
            Connectivity.vpn = network;
        }
        return TunDevice.establish(ipv4, new Handler(Looper.getMainLooper()), closed -> {
            if (Connectivity.vpn == network) {
                Connectivity.vpn = previous;
            }
            system.setNetworkCapabilities(network, new NetworkCapabilities());
            system.removeNetwork(network);
        });
    }

    /** A VPN that covers the app is its active network while that network is known (Robolectric resets them per test). */
    @Implements(ConnectivityManager.class)
    public static class Connectivity extends ShadowConnectivityManager {
        static Network vpn;

        @Implementation
        @Override
        protected Network getActiveNetwork() {
            return vpn != null && getNetworkCapabilities(vpn) != null ? vpn : super.getActiveNetwork();
        }
    }

    /** A VPN service's own datagram socket is kept out of the VPN (Robolectric shadows protect(Socket) alone). */
    @Implements(VpnService.class)
    public static class Service extends ShadowVpnService {
        @Implementation
        protected boolean protect(DatagramSocket socket) {
            return true;
        }
    }
}
