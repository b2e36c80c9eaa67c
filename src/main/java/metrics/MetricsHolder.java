/*
 * resetAtMillis starts at 0 and snapshot at null. Both are mutable, and only the clock is fixed at
 * construction.
 */
package metrics;

/**
 * The last tunnel's metrics, kept after the tunnel stops until the clock reaches resetAtMillis.
 * Fields are read and written under this object's monitor.
 */
public final class MetricsHolder {
    /** A timing.ActionTask whose now() is in milliseconds. */
    public final Object clock;
    public long resetAtMillis;
    /** A TunnelMetrics, or null. */
    public Object snapshot;

    public MetricsHolder(Object clock) {
        this.clock = clock;
    }
}
