/*
 * Timeout half of a PendingReply: settling false changes nothing once the reply receiver has
 * settled first.
 */
package timeouts;

import replies.PendingReply;

/**
 * Kind 13: the service did not answer in time, so the request settles as failed (a settled one
 * stays as it is).
 */
public final class TimeoutRunnable implements Runnable {
    public final int kind;
    public final PendingReply done;

    public TimeoutRunnable(int kind, PendingReply done) {
        this.kind = kind;
        this.done = done;
    }

    @Override
    public final void run() {
        this.done.settle(false);
    }
}
