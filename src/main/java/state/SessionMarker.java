/*
 * Plain mutable pair of a marker value and a timestamp, with no logic of its own.
 */
package state;

/**
 * The last session's marker, cleared when a connect succeeds. Read and written under this
 * object's monitor.
 */
public final class SessionMarker {
    public Object value;
    public long timestamp;
}
