// Stand-in for Firebase Analytics' trigger-URI record: the source it came from and its time.
package app.analytics;

public final class TriggerRecord {
    public final int source;
    public final long timestamp;

    public TriggerRecord(int source, long timestamp) {
        this.source = source;
        this.timestamp = timestamp;
    }
}
