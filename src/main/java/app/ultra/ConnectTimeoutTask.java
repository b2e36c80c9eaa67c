/*
 * Timeout callback for an initial VPN connect attempt: it classifies the last error, shows that
 * reason as the service status and, if the tunnel is still not up, reports a failure and stops the
 * service for the captured start id.
 */
package app.ultra;

import app.elbenia.ultra.UltraVpnService;

import java.util.Set;

import norvator.Tunnel;

public final class ConnectTimeoutTask implements Runnable {
    public final UltraVpnService service;
    public final long generation;
    public final int startId;

    public ConnectTimeoutTask(UltraVpnService service, long generation, int startId) {
        this.service = service;
        this.generation = generation;
        this.startId = startId;
    }

    @Override
    public final void run() {
        UltraVpnService ultraVpnService = this.service;
        long currentGeneration = this.generation;
        int id = this.startId;
        // Acts only if no newer connect attempt has replaced this one, since connectGeneration
        // must still equal the generation captured in this task.
        if (ultraVpnService.connectGeneration == currentGeneration) {
            Set set = NetworkErrorClassifier.reasons;
            // Counts as having a network if either the cached network or the handler's current
            // lookup is non-null.
            boolean hasNetwork = ultraVpnService.currentNetwork != null || ultraVpnService.networkHandler.current(null) != null;
            String reason = NetworkErrorClassifier.classify(ultraVpnService.lastError, hasNetwork);
            ultraVpnService.updateStatus(reason, false);
            // Stops the service only when neither the connected flag nor a live tunnel shows
            // success.
            if (!ultraVpnService.connected) {
                Tunnel tunnel = ultraVpnService.tunnel;
                if (tunnel == null || !tunnel.isConnected()) {
                    UltraVpnService.reportFailure(ultraVpnService, "initial connect timed out (" + reason + ")", 6);
                    ultraVpnService.stopSelfResult(id);
                }
            }
        }
    }
}
