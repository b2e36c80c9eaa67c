/*
 * Holds the fixed data of one tunnel session: its required network, a sequence number, start
 * operation, configuration and label. alive starts true and is read atomically by VpnTunnelBridge
 * to refuse protects and writes once the session is retired. running is volatile, so a change made
 * on one thread is seen by others.
 */
package app.ultra;

import android.net.Network;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import norvator.StartOperation;

public final class TunnelSession {
    public final Network network;
    public final long sequence;
    public final StartOperation operation;
    public final BlockNoticeConfiguration configuration;
    public final String label;
    public final AtomicBoolean alive = new AtomicBoolean(true);
    public volatile boolean running;
    public TunnelSession(Network network, long sequence, StartOperation operation,
            BlockNoticeConfiguration configuration, String label) {
        this.network = Objects.requireNonNull(network, "network");
        this.sequence = sequence;
        this.operation = operation;
        this.configuration = configuration;
        this.label = label;
    }
}
