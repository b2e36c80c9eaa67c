/*
 * Keeps two optional deadlines and answers whether the earlier one has been reached by the
 * injected clock. The fields are volatile so that another thread sees updates.
 */
package app.elbenia.nopay;

import clock.ClockSource;

public final class DeadlineTimer {
    public volatile Long deadlineMs;
    public volatile Long extraDeadlineMs;
    public volatile Long trialEndMs;
    public final ClockSource clock;

    public DeadlineTimer(ClockSource clockSource) {
        this.clock = clockSource;
    }

    public static final boolean isDeadlinePassed(DeadlineTimer deadlineTimer) {
        long now = ((Number) deadlineTimer.clock.invoke()).longValue();
        Long earliest = deadlineTimer.earliestDeadline();
        return earliest != null && now >= earliest.longValue();
    }

    public final Long earliestDeadline() {
        Long first = this.deadlineMs;
        Long second = this.extraDeadlineMs;
        // A null side is skipped: 500 and null give 500, and two nulls give null, which
        // isDeadlinePassed treats as never passed.
        return first == null ? second : second == null ? first : Long.valueOf(Math.min(first.longValue(), second.longValue()));
    }
}
