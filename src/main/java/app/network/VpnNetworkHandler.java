/*
 * Keeps a concurrent map from each underlying network to its Candidate. updateNetwork adds,
 * rescores or drops entries, and current picks the winner, so current can iterate while updates
 * arrive.
 */
package app.network;

import android.net.Network;

import app.ultra.Candidate;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Ranks and tracks the underlying networks of UltraVpnService. Each candidate keeps its rank and
 * whether the system blocks the app on it.
 */
public final class VpnNetworkHandler extends app.vpn.VpnNetworkHandler {
    /** A validated network ranks above every network that is not validated. */
    public static final int VALIDATED_BONUS = 100;

    public final Map<Network, Candidate> candidates = new ConcurrentHashMap<>();

    /**
     * A network without INTERNET or with the VPN transport is no candidate; any other takes its
     * rank and keeps its blocked flag.
     */
    @Override
    public void updateNetwork(int rank, Network network, boolean validated, boolean internetNotVpn) {
        if (!internetNotVpn) {
            candidates.remove(network);
            return;
        }
        Candidate previous = candidates.get(network);
        // For example, a validated network with rank 5 scores 105 and beats an unvalidated one
        // with rank 99. The blocked flag carries over from the old entry and is false for a new
        // network.
        candidates.put(network, new Candidate(rank + (validated ? VALIDATED_BONUS : 0), previous != null && previous.blocked));
    }

    /**
     * The best network that is not blocked: the highest rank, and on a tie the one in use.
     * Returns null when there is none.
     */
    public Network current(Network inUse) {
        Network best = null;
        int bestRank = Integer.MIN_VALUE;
        for (Map.Entry<Network, Candidate> entry : candidates.entrySet()) {
            Candidate candidate = entry.getValue();
            if (candidate.blocked) {
                continue;
            }
            // The tie rule keeps the network in use when another scores the same, so the service
            // does not switch. If every candidate is blocked, best stays null.
            if (candidate.rank > bestRank || (candidate.rank == bestRank && entry.getKey().equals(inUse))) {
                best = entry.getKey();
                bestRank = candidate.rank;
            }
        }
        return best;
    }
}
