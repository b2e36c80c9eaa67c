// Stand-in for the AmneziaWG backend's per-peer counters.
package awg;

public final class PeerStats {
    public final long rxBytes;
    public final long txBytes;
    public final long latestHandshake;

    public PeerStats(long rxBytes, long txBytes, long latestHandshake) {
        this.rxBytes = rxBytes;
        this.txBytes = txBytes;
        this.latestHandshake = latestHandshake;
    }
}
