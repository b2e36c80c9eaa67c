/*
 * Works directly on the service's fields stopped, connectGeneration, networkHandler,
 * currentNetwork and tunnel. The steps run in a fixed order: check, apply the event, choose a
 * network, then switch.
 */
package app.tasks;

import android.net.Network;

import app.elbenia.ultra.UltraVpnService;

import norvator.Tunnel;
import kotlin.jvm.functions.Function0;

/**
 * One network-callback event on the Ultra service's executor. It applies the event to the
 * network handler only while the callback that saw it belongs to the service's current connect
 * (its stamp is that connect's generation) and the service runs; then it moves the tunnel to
 * the best network if that changed.
 */
public final class NetworkEventRunnable implements Runnable {
    public final UltraVpnService service;
    public final long stamp;
    public final Function0 action;

    public NetworkEventRunnable(UltraVpnService service, long stamp, Function0 action) {
        this.service = service;
        this.stamp = stamp;
        this.action = action;
    }

    @Override
    public void run() {
        UltraVpnService service = this.service;
        // A different stamp means a later connect has replaced the one that queued this event, so
        // the event is dropped instead of altering the new state.
        if (service.stopped || service.connectGeneration != stamp) {
            return;
        }
        action.invoke();
        Network best = service.networkHandler.current(service.currentNetwork);
        // Null means no candidate is left unblocked, and the network in use is then kept as it is.
        if (best == null || best.equals(service.currentNetwork)) {
            return;
        }
        // The new network is recorded first, so later events compare against it and it wins ties
        // in current.
        service.currentNetwork = best;
        service.setUnderlyingNetworks(new Network[] {best});
        Tunnel tunnel = service.tunnel;
        // The tunnel may not exist yet. In that case only the system's underlying network changes.
        if (tunnel != null) {
            tunnel.networkChanged();
        }
        service.log("underlying network now " + best);
    }
}
