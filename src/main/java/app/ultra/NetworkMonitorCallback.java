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
    public final long timeMillis;

    public NetworkMonitorCallback(UltraVpnService ultraVpnService, long j) {
        this.service = ultraVpnService;
        this.timeMillis = j;
    }

    /**
     * Callbacks are not handled inline; each is queued on the service executor together with
     * timeMillis.
     */
    public final void dispatch(Function0 actionTask) {
        try {
            Executor executor = this.service.executor;
            long j = this.timeMillis;
            executor.execute(new NetworkEventRunnable(this.service, j, actionTask));
        } catch (RejectedExecutionException unused) {
            // The executor no longer accepts tasks; the event is dropped.
        }
    }

    @Override
    public void onAvailable(Network network) {
        Intrinsics.checkNotNullParameter(network, "network");
        // 1 marks a network as available; onLost passes 0.
        dispatch(new NetworkEntryAction(this.service, network, 1));
    }

    @Override
    public void onBlockedStatusChanged(Network network, boolean z) {
        Intrinsics.checkNotNullParameter(network, "network");
        dispatch(new NetworkNoticeUpdater(this.service, network, z));
    }

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        Intrinsics.checkNotNullParameter(network, "network");
        Intrinsics.checkNotNullParameter(networkCapabilities, "caps");
        // Capability 12 is INTERNET, 15 NOT_VPN and 16 VALIDATED.
        boolean z2 = networkCapabilities.hasCapability(12) && networkCapabilities.hasCapability(15);
        boolean z3 = networkCapabilities.hasCapability(16);
        int i = 0;
        // Transport rank: ethernet 30, Wi-Fi 20, cellular 10, otherwise 0. For networks with
        // several transports, the first match in this order wins.
        if (networkCapabilities.hasTransport(3)) {
            i = 30;
        } else if (networkCapabilities.hasTransport(1)) {
            i = 20;
        } else if (networkCapabilities.hasTransport(0)) {
            i = 10;
        }
        dispatch(new NetworkEventTask(this.service, network, z3, i, z2));
    }

    @Override
    public void onLost(Network network) {
        Intrinsics.checkNotNullParameter(network, "network");
        dispatch(new NetworkEntryAction(this.service, network, 0));
    }
}
