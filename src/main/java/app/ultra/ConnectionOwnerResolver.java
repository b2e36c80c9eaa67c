/*
 * Answers the Go core's flow-owner question for one flow's addresses. The protocol and ports
 * arrive as longs and are narrowed to int.
 */
package app.ultra;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Process;

import java.net.InetSocketAddress;

import norvator.FlowOwner;

/**
 * Tells the Go core which apps own a flow, for per-app routes: the owner's uid from the
 * connectivity service, then that uid's packages, comma-separated ("" when unknown).
 */
public final class ConnectionOwnerResolver implements FlowOwner {
    public final Context context;

    public ConnectionOwnerResolver(Context context) {
        this.context = context;
    }

    @Override
    public String ownerPackages(long protocol, String localIP, long localPort, String remoteIP, long remotePort) {
        try {
            ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
            // protocol is the IP protocol number that getConnectionOwnerUid expects, for example 6
            // for TCP and 17 for UDP.
            int uid = connectivity.getConnectionOwnerUid((int) protocol,
                    new InetSocketAddress(localIP, (int) localPort), new InetSocketAddress(remoteIP, (int) remotePort));
            if (uid == Process.INVALID_UID) {
                return "";
            }
            String[] packages = context.getPackageManager().getPackagesForUid(uid);
            // A uid shared by several packages yields all of them joined, for example "a.b,c.d".
            return packages == null ? "" : String.join(",", packages);
        } catch (Exception ignored) {
            // Any failure, such as a SecurityException or an unresolvable address, becomes the
            // unknown answer instead of reaching the Go core.
            return "";
        }
    }
}
