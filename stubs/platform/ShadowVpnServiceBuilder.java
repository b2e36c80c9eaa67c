// Stand-in for Android's VPN system behind VpnService.Builder (a Robolectric shadow): Robolectric has no VPN
// manager and no numeric-address parser, so the builder checks what it is given and establish hands out a
// TUN device (TunDevice) whose interface has the first IPv4 address given.
package platform;

import android.content.Context;
import android.net.VpnService;
import android.os.ParcelFileDescriptor;

import java.io.IOException;
import java.net.InetAddress;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(VpnService.Builder.class)
public class ShadowVpnServiceBuilder {
    @RealObject
    VpnService.Builder builder;
    InetAddress ipv4;

    /** The service that makes the builder (Builder is its inner class). */
    Context service() throws ReflectiveOperationException {
        java.lang.reflect.Field outer = VpnService.Builder.class.getDeclaredField("this$0");
        outer.setAccessible(true);
        return (Context) outer.get(builder);
    }

    static void check(String address, int prefixLength) {
        try {
            int bits = InetAddress.getByName(address).getAddress().length * 8;
            if (prefixLength < 0 || prefixLength > bits) {
                throw new IllegalArgumentException("Bad prefix length " + prefixLength);
            }
        } catch (IOException e) {
            throw new IllegalArgumentException("Bad address " + address);
        }
    }

    @Implementation
    protected VpnService.Builder addAddress(String address, int prefixLength) {
        check(address, prefixLength);
        try {
            InetAddress parsed = InetAddress.getByName(address);
            if (ipv4 == null && parsed.getAddress().length == 4) {
                ipv4 = parsed;
            }
        } catch (IOException checkedAbove) {
        }
        return builder;
    }

    @Implementation
    protected VpnService.Builder addRoute(String address, int prefixLength) {
        check(address, prefixLength);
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
        return builder;
    }

    @Implementation
    protected ParcelFileDescriptor establish() throws Exception {
        return TunDevice.establish(ipv4);
    }
}
