/*
 * A StepResult that ends the search over bases and transports, wrapping the RefreshOutcome that
 * fetchRenewal returns; in this code that is a RenewedResult, RetryLater or StopResult.
 */
package app.ultra;

import app.net.RefreshOutcome;
import app.net.StepResult;
import kotlin.jvm.internal.Intrinsics;

public final class Verdict extends StepResult {

    public final RefreshOutcome outcome;

    public Verdict(RefreshOutcome refreshOutcome) {
        this.outcome = refreshOutcome;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Verdict)) {
            return false;
        }
        return Intrinsics.areEqual(this.outcome, ((Verdict) other).outcome);
    }

    @Override
    public final int hashCode() {
        // outcome must be non-null for hashing.
        return this.outcome.hashCode();
    }

    @Override
    public final String toString() {
        return "Verdict(outcome=" + this.outcome + ")";
    }
}
