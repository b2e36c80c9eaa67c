// Stand-in for Firebase Analytics' delayed runnable: the time it was scheduled at (0 when not scheduled) and its work.
package app.analytics;

public abstract class ScheduledAction {
    public long scheduledAt;

    public abstract void execute();
}
