/*
 * failureCount starts at zero and is a plain mutable field with no locking of its own.
 */
package events;

/**
 * Kind 3 is the trial session's count of failed tunnel starts since the last connect.
 */
public final class EventQueue {
    public final int kind;
    public int failureCount;

    public EventQueue(int kind) {
        this.kind = kind;
    }
}
