/*
 * A StepResult carrying a problem text that makes ProfileClient.fetchRenewal move on to the next
 * API base instead of ending the renewal; it compares, hashes and prints by that text alone.
 */
package app.ultra;

import app.helpers.ServiceRegistry;
import app.net.StepResult;
import kotlin.jvm.internal.Intrinsics;

public final class NextBaseProblem extends StepResult {

    public final String problem;

    public NextBaseProblem(String problem) {
        this.problem = problem;
    }

    @Override
    public final boolean equals(Object other) {
        boolean equal = true;
        if (this == other) {
            return true;
        }
        if (!(other instanceof NextBaseProblem)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.problem, ((NextBaseProblem) other).problem)) {
            equal = false;
        }
        return equal;
    }

    @Override
    public final int hashCode() {
        // problem must be non-null here; ProfileClient always builds it from a non-null string.
        return this.problem.hashCode();
    }

    @Override
    public final String toString() {
        return ServiceRegistry.appendValue(new StringBuilder("NextBase(problem="), this.problem, ")");
    }
}
