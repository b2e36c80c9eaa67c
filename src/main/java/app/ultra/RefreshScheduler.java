/*
 * Tracks when the next profile refresh is due and backs off after failures. scheduleNext$default
 * records one failure: it clears pending, raises failureCount (capped at 16) and sets
 * nextRefreshAt from an exponential delay scaled by jitter, lifted to any server Retry-After of up
 * to one hour. reset clears pending, the reason and the failure count and records a new
 * lastFetchedAt. nextRefreshAt starts at Instant.MIN, earlier than any real time.
 */
package app.ultra;

import app.random.Jitter;

import java.time.Duration;
import java.time.Instant;

public final class RefreshScheduler {
    public static final Duration DEFAULT_REFRESH_DELAY;
    public static final Duration HALF_HOUR_DELAY;
    public static final Duration MAX_REFRESH_DELAY;
    public static final Duration QUARTER_HOUR_DELAY;
    public static final Duration SHORT_RETRY_DELAY;
    public final boolean autoRefresh;
    public int failureCount;

    public Instant lastFetchedAt;

    public String lastReason;

    public Instant nextRefreshAt = Instant.MIN;
    public boolean pending;
    public int revision;

    static {
        DEFAULT_REFRESH_DELAY = Duration.ofHours(6L);
        MAX_REFRESH_DELAY = Duration.ofHours(6L);
        HALF_HOUR_DELAY = Duration.ofMinutes(30L);
        SHORT_RETRY_DELAY = Duration.ofMinutes(2L);
        QUARTER_HOUR_DELAY = Duration.ofMinutes(15L);
    }

    public RefreshScheduler(Instant lastFetchedAt, boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
        this.lastFetchedAt = lastFetchedAt;
    }

    /**
     * Bit 2 of mask marks retryAfterSeconds as omitted, and it is then treated as null.
     */
    public static void scheduleNext$default(RefreshScheduler scheduler, Instant instant, Double retryAfterSeconds, int mask) {
        if ((mask & 2) != 0) {
            retryAfterSeconds = null;
        }
        double jitter = Jitter.INSTANCE.nextFactor();
        scheduler.pending = false;
        // Example: the third failure gives 30 * 2^2 = 120 s before jitter; from the seventh on, 30
        // * 2^6 = 1920 s is capped to 1800 s. The cap of 16 on the count keeps the power finite.
        scheduler.failureCount = Math.min(scheduler.failureCount + 1, 16);
        // Exponential backoff from 30 s, capped at 30 min, scaled by jitter.
        double delaySeconds = Math.min(1800.0d, 30.0d * Math.pow(2.0d, scheduler.failureCount - 1)) * jitter;
        // A positive Retry-After wins over a shorter backoff; for example 7200 s is cut to 3600 s
        // and then used.
        if (retryAfterSeconds != null && retryAfterSeconds.doubleValue() > 0.0d) {
            delaySeconds = Math.max(delaySeconds, Math.min(retryAfterSeconds.doubleValue(), 3600.0d));
        }
        // Fractions of a millisecond are truncated.
        Instant instantPlusMillis = instant.plusMillis((long) (delaySeconds * 1000));
        scheduler.nextRefreshAt = instantPlusMillis;
    }

    public final void reset(Instant lastFetchedAt) {
        this.pending = false;
        this.lastReason = null;
        this.failureCount = 0;
        Instant MIN = Instant.MIN;
        this.nextRefreshAt = MIN;
        this.lastFetchedAt = lastFetchedAt;
    }
}
