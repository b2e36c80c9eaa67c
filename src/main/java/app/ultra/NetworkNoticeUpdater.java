/*
 * Kotlin Function0 callback that sets the enabled flag of the candidate stored for one network
 * while keeping its rank. A network with no entry in the candidates map stays absent rather than
 * being added.
 */
package app.ultra;

import android.net.Network;

import app.elbenia.ultra.UltraVpnService;
import app.network.VpnNetworkHandler;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NetworkNoticeUpdater implements Function0 {
    public final UltraVpnService service;
    public final Network network;
    public final boolean enabled;
    public NetworkNoticeUpdater(UltraVpnService owner, Network identity, boolean active) {
        service = owner;
        network = identity;
        enabled = active;
    }
    @Override public Object invoke() {
        Candidate candidate = (Candidate) service.networkHandler.candidates.get(network);
        if (candidate == null) return Unit.INSTANCE;
        VpnNetworkHandler handler = service.networkHandler;
        Network key = network;
        // A new Candidate replaces the old one instead of being changed in place; put overwrites
        // the existing mapping for the key.
        Candidate copy = new Candidate(candidate.rank, enabled);
        handler.candidates.put(key, copy);
        return Unit.INSTANCE;
    }
}
