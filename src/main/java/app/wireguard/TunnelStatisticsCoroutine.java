/*
 * Coroutine body that computes TunnelStatistics for a tunnel by reading the Go backend's runtime
 * configuration text and parsing per-peer counters from it. The config is fetched only when the
 * requested tunnel is the backend's current one and has a valid handle; otherwise every total
 * comes out 0. Lines are read in order: a public_key line closes the previous peer's record and
 * opens a new one, which later counter lines fill. The records are then reduced to summed receive
 * and send bytes and the largest handshake time.
 */
package app.wireguard;

import kotlin.Unit;

import tunnels.Tunnel;

import continuations.Continuation;

import intrinsics.CoroutineSingletons;

import coroutines.SuspendLambda;

import results.Results;

import awg.AwgBackend;
import awg.AwgTunnel;
import awg.PeerStats;

import crypto.KeyParseException;
import crypto.PublicKey;

import kotlin.jvm.functions.Function2;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import scope.CoroutineScope;

import org.amnezia.awg.GoBackend;

public final class TunnelStatisticsCoroutine extends SuspendLambda implements Function2 {
    final public Tunnel tunnel;
    final public TunnelManager msg;

    public TunnelStatisticsCoroutine(Tunnel tunnel, Continuation continuation, TunnelManager manager) {
        super(2, continuation);
        this.msg = manager;
        this.tunnel = tunnel;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        Continuation continuation = (Continuation) completion;
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        return ((TunnelStatisticsCoroutine) create(continuation, coroutineScope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Continuation completion, Object value) {
        TunnelManager manager = this.msg;
        TunnelStatisticsCoroutine coroutine = new TunnelStatisticsCoroutine(this.tunnel, completion, manager);
        return coroutine;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        Results.throwIfFailure(result);
        AwgBackend backend = this.msg.getBackend();
        HashMap<PublicKey, PeerStats> statsByPeer = new HashMap<>();
        SystemClock.elapsedRealtime();
        AwgTunnel current = backend.currentTunnel;
        if (this.tunnel == current) {
            // A handle of -1 means no active backend handle, so no config is requested.
            int handle = backend.currentTunnelHandle;
            if (handle != -1) {
                String configText = GoBackend.awgGetConfig(handle);
                if (configText != null) {
                    // parse the per-peer counters of the runtime configuration
                    PublicKey key = null;
                    long rxBytes = 0L;
                    long txBytes = 0L;
                    long handshakeMillis = 0L;
                    // Each line has the form key=value, and a peer's counter lines follow its
                    // public_key line.
                    for (String line : configText.split("\\n")) {
                        if (line.startsWith("public_key=")) {
                            // The previous peer is stored only when the next key line arrives, or
                            // after the loop for the last peer.
                            if (key != null) {
                                statsByPeer.put(key, new PeerStats(rxBytes, txBytes, handshakeMillis));
                                SystemClock.elapsedRealtime();
                            }
                            key = null;
                            try {
                                // 11 is the length of the public_key= prefix. A key that fails to
                                // parse leaves key null, so that peer's counter lines are skipped
                                // until the next key line.
                                key = PublicKey.parse(line.substring(11));
                            } catch (KeyParseException ignored) {
                            }
                            rxBytes = 0L;
                            txBytes = 0L;
                            handshakeMillis = 0L;
                        } else if (line.startsWith("rx_bytes=")) {
                            // Counter lines that come before any valid key are ignored.
                            if (key == null) {
                                continue;
                            }
                            rxBytes = 0L;
                            try {
                                // 9 skips the rx_bytes= prefix; a malformed number leaves the
                                // count at 0.
                                rxBytes = Long.parseLong(line.substring(9));
                            } catch (NumberFormatException ignored) {
                            }
                        } else if (line.startsWith("tx_bytes=")) {
                            if (key == null) {
                                continue;
                            }
                            txBytes = 0L;
                            try {
                                txBytes = Long.parseLong(line.substring(9));
                            } catch (NumberFormatException ignored) {
                            }
                        } else if (line.startsWith("last_handshake_time_sec=")) {
                            if (key == null) {
                                continue;
                            }
                            try {
                                // 24 skips the seconds prefix. Seconds become milliseconds and are
                                // added to any nanosecond part already read, so either line may
                                // come first: sec=1700 and nsec=500000000 give 1700000 + 500 =
                                // 1700500 ms.
                                handshakeMillis += Long.parseLong(line.substring(24)) * 1000L;
                            } catch (NumberFormatException e) {
                                // A malformed value resets the whole handshake time to 0 and drops
                                // any part already added.
                                handshakeMillis = 0L;
                            }
                        } else if (line.startsWith("last_handshake_time_nsec=")) {
                            if (key == null) {
                                continue;
                            }
                            try {
                                // 25 skips the nanoseconds prefix; integer division drops anything
                                // below a millisecond.
                                handshakeMillis += Long.parseLong(line.substring(25)) / 1000000L;
                            } catch (NumberFormatException e) {
                                handshakeMillis = 0L;
                            }
                        }
                    }
                    if (key != null) {
                        statsByPeer.put(key, new PeerStats(rxBytes, txBytes, handshakeMillis));
                        SystemClock.elapsedRealtime();
                    }
                }
            }
        }
        // A repeated public key overwrites the earlier entry in the map, so that peer counts once,
        // with its last values.
        PublicKey[] peers = statsByPeer.keySet().toArray(new PublicKey[0]);
        ArrayList<Long> handshakes = new ArrayList<>();
        for (PublicKey peer : peers) {
            PeerStats peerStats = statsByPeer.get(peer);
            Long handshake = peerStats != null ? Long.valueOf(peerStats.latestHandshake) : null;
            if (handshake != null) {
                handshakes.add(handshake);
            }
        }
        // Keeps the largest handshake time; with no peers, newest stays null and the result
        // becomes 0.
        Iterator<Long> iterator = handshakes.iterator();
        Long newest = null;
        if (iterator.hasNext()) {
            newest = iterator.next();
            while (iterator.hasNext()) {
                Long next = iterator.next();
                if (newest.compareTo(next) < 0) {
                    newest = next;
                }
            }
        }
        long latestHandshake = newest != null ? newest.longValue() : 0L;
        long totalDownload = 0L;
        // Totals add up over all peers: two peers with rx 1200 and 300 give a download of 1500.
        for (PeerStats peerStats : statsByPeer.values()) {
            totalDownload += peerStats.rxBytes;
        }
        long totalUpload = 0L;
        for (PeerStats peerStats : statsByPeer.values()) {
            totalUpload += peerStats.txBytes;
        }
        return new TunnelStatistics(totalDownload, totalUpload, latestHandshake);
    }

}
