/*
 * Receives connectivity events, turns each one into a task object and hands it to the service
 * executor wrapped in a NetworkEventRunnable. The work therefore runs on that executor rather than
 * on the callback thread. Availability and loss share one action type, distinguished by a flag of
 * 1 or 0, while blocked-status and capability changes each get their own task.
 */
package app.ultra;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import app.elbenia.ultra.UltraVpnService;
import app.tasks.NetworkEventRunnable;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;

public final class NetworkMonitorCallback extends ConnectivityManager.NetworkCallback {
    public final UltraVpnService service;
    /**
     * Passed unchanged to every NetworkEventRunnable this callback creates.
     */
    public final long timeMillis;

    public NetworkMonitorCallback(UltraVpnService service, long timeMillis) {
        this.service = service;
        this.timeMillis = timeMillis;
    }

    public final void dispatch(Function0 actionTask) {
        try {
            Executor executor = this.service.executor;
            long timeMillis = this.timeMillis;
            executor.execute(new NetworkEventRunnable(this.service, timeMillis, actionTask));
        } catch (RejectedExecutionException unused) {
            // The executor no longer accepts tasks; the event is dropped.
        }
    }

    @Override
    public void onAvailable(Network network) {
        Intrinsics.checkNotNullParameter(network, "network");
        dispatch(new NetworkEntryAction(this.service, network, 1));
    }

    @Override
    public void onBlockedStatusChanged(Network network, boolean blocked) {
        Intrinsics.checkNotNullParameter(network, "network");
        dispatch(new NetworkNoticeUpdater(this.service, network, blocked));
    }

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        Intrinsics.checkNotNullParameter(network, "network");
        Intrinsics.checkNotNullParameter(networkCapabilities, "caps");
        // Both capabilities are required, so a network that has internet access but is itself a
        // VPN reports false.
        boolean internetNotVpn = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN);
        boolean validated = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        // The else-if chain keeps the first match. A network with both Ethernet and Wi-Fi
        // transports ranks 30, and one with none of the three ranks 0.
        int rank = 0;
        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            rank = 30;
        } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            rank = 20;
        } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            rank = 10;
        }
        dispatch(new NetworkEventTask(this.service, network, validated, rank, internetNotVpn));
    }

    @Override
    public void onLost(Network network) {
        Intrinsics.checkNotNullParameter(network, "network");
        dispatch(new NetworkEntryAction(this.service, network, 0));
    }
}
