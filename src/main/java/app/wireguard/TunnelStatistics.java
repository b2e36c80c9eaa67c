/*
 * Immutable value holding a tunnel's total traffic counters and its most recent handshake time,
 * with equality that compares values.
 */
package app.wireguard;

public final class TunnelStatistics {
    public final long totalDownload;
    public final long totalUpload;
    /**
     * Milliseconds built from the handshake seconds and nanoseconds fields; it is 0 when no peer
     * reports a handshake.
     */
    public final long latestHandshake;

    public TunnelStatistics(long totalDownload, long totalUpload, long latestHandshake) {
        this.totalDownload = totalDownload;
        this.totalUpload = totalUpload;
        this.latestHandshake = latestHandshake;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof TunnelStatistics)) return false;
        TunnelStatistics that = (TunnelStatistics) other;
        if (this.totalDownload != that.totalDownload) return false;
        if (this.totalUpload != that.totalUpload) return false;
        return this.latestHandshake == that.latestHandshake;
    }

    @Override
    public int hashCode() {
        // Combines the three fields in the order that equals compares them, multiplying by 31 at
        // each step, so equal instances hash alike.
        int result = Long.hashCode(this.totalDownload);
        result = 31 * result + Long.hashCode(this.totalUpload);
        result = 31 * result + Long.hashCode(this.latestHandshake);
        return result;
    }

    @Override
    public String toString() {
        return "TunnelStatistics(totalDownload=" + this.totalDownload
                + ", totalUpload=" + this.totalUpload
                + ", latestHandshake=" + this.latestHandshake + ")";
    }
}
