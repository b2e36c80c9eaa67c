/*
 * An outcome asking for the whole renewal to be tried again later, with a problem text and an
 * optional delay hint in seconds. The hint is null unless classify read a usable Retry-After
 * header.
 */
package app.ultra;

import app.net.RefreshOutcome;
import kotlin.jvm.internal.Intrinsics;

public final class RetryLater extends RefreshOutcome {

    /**
     * When set, classify has checked that it is non-negative.
     */
    public final Double retryAfterSeconds;

    public final String problem;

    public RetryLater(String problem, Double retryAfterSeconds) {
        this.problem = problem;
        this.retryAfterSeconds = retryAfterSeconds;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RetryLater)) {
            return false;
        }
        RetryLater retryLater = (RetryLater) other;
        if (!Intrinsics.areEqual(this.problem, retryLater.problem) || !Intrinsics.areEqual(this.retryAfterSeconds, retryLater.retryAfterSeconds)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // problem must be non-null; a null delay hashes as 0.
        int hash = this.problem.hashCode() * 31;
        Double retryAfter = this.retryAfterSeconds;
        return hash + (retryAfter == null ? 0 : retryAfter.hashCode());
    }

    @Override
    public final String toString() {
        return "Retry(problem=" + this.problem + ", retryAfterSeconds=" + this.retryAfterSeconds + ")";
    }
}
