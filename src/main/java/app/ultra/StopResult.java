/*
 * A final outcome meaning the renewal should not simply be retried, as after HTTP 403 on the
 * challenge, HTTP 410 or a key that cannot sign. It carries only a reason text, which also drives
 * equality, hashing and printing.
 */
package app.ultra;

import app.helpers.ServiceRegistry;
import app.net.RefreshOutcome;
import kotlin.jvm.internal.Intrinsics;

public final class StopResult extends RefreshOutcome {

    public final String reason;

    public StopResult(String reason) {
        this.reason = reason;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof StopResult)) {
            return false;
        }
        return Intrinsics.areEqual(this.reason, ((StopResult) other).reason);
    }

    @Override
    public final int hashCode() {
        // reason must be non-null; ProfileClient always passes a literal.
        return this.reason.hashCode();
    }

    @Override
    public final String toString() {
        return ServiceRegistry.appendValue(new StringBuilder("Stop(reason="), this.reason, ")");
    }
}
