/*
 * An immutable snapshot: the constructor copies its six arguments into public final fields
 * unchanged, with no checks, so null strings and negative counts pass through exactly as given.
 */
package metrics;

/**
 * One quality-metrics snapshot of an Ultra tunnel, as the Go core reported it.
 */
public final class TunnelMetrics {
    public final String metrics;
    public final String stages;
    public final String tunnelGeneration;
    public final long linkDrops;
    public final long carriers;
    public final String lastError;

    public TunnelMetrics(String metrics, String stages, String tunnelGeneration, long linkDrops, long carriers, String lastError) {
        this.metrics = metrics;
        this.stages = stages;
        this.tunnelGeneration = tunnelGeneration;
        this.linkDrops = linkDrops;
        this.carriers = carriers;
        this.lastError = lastError;
    }
}
