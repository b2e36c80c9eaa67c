/*
 * Holds the guard flag and the two inputs that settle reads; onOutcome must be set before the
 * first settle, and expectedStatus is read by the reply receiver.
 */
package replies;

import kotlin.jvm.functions.Function1;

/**
 * One service request's reply: the reply receiver and the timeout both settle it, and only the
 * first settles it. expectedStatus is the status the reply must carry to count as success (null: the result
 * code alone decides); onOutcome gets the outcome as a Boolean.
 */
public final class PendingReply {
    public boolean settled;
    public String expectedStatus;
    public Function1 onOutcome;

    public final void settle(boolean ok) {
        if (this.settled) {
            return;
        }
        // The flag is set before onOutcome runs, so a settle triggered from inside onOutcome also
        // returns early.
        this.settled = true;
        this.onOutcome.invoke(Boolean.valueOf(ok));
    }
}
