/*
 * Kotlin Function0 callback that edits the service network handler's candidates map for one
 * Network. Mode 0 removes the network's entry. Any other mode adds a fresh Candidate(0, false)
 * only when the network has no entry yet, so an existing candidate keeps its rank and flag.
 */
package app.ultra;

import android.net.Network;

import app.elbenia.ultra.UltraVpnService;
import app.network.VpnNetworkHandler;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NetworkEntryAction implements Function0 {
    public final int mode;
    public final UltraVpnService service;
    public final Network network;
    public NetworkEntryAction(UltraVpnService owner, Network identity, int action) {
        mode = action;
        service = owner;
        network = identity;
    }
    @Override public Object invoke() {
        switch (mode) {
        case 0:
            service.networkHandler.candidates.remove(network);
            return Unit.INSTANCE;
        default:
            VpnNetworkHandler handler = service.networkHandler;
            Network key = network;
            Candidate candidate = new Candidate(0, false);
            // putIfAbsent makes repeated calls harmless: the first one creates the entry and later
            // ones leave it as is.
            handler.candidates.putIfAbsent(key, candidate);
            return Unit.INSTANCE;
        }
    }
}
