// Stand-in for Flutter's MotionEventTracker.MotionEventId: the time that keys a tracked motion event.
package events;

public class Timestamp {
    public final long time;

    public Timestamp(long time) {
        this.time = time;
    }
}
