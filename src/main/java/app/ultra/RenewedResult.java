/*
 * The successful outcome of a renewal: the renewed profile as JSON text, the index of the API base
 * that served it, and optional features JSON. Equality and hashing cover all three fields, so the
 * same envelope from two different bases gives unequal results.
 */
package app.ultra;

import app.helpers.ServiceRegistry;
import app.net.RefreshOutcome;
import kotlin.jvm.internal.Intrinsics;

public final class RenewedResult extends RefreshOutcome {
    /**
     * -1 while inside requestRenewal; fetchRenewal replaces it with the index into
     * UltraRefreshContext.apiBases.
     */
    public final int base;

    public final String envelope;

    public final String features;

    public RenewedResult(String envelope, int base, String features) {
        this.envelope = envelope;
        this.base = base;
        this.features = features;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RenewedResult)) {
            return false;
        }
        RenewedResult renewedResult = (RenewedResult) other;
        if (!Intrinsics.areEqual(this.envelope, renewedResult.envelope) || this.base != renewedResult.base || !Intrinsics.areEqual(this.features, renewedResult.features)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines envelope, base and features in the usual multiply-by-31 way; a null features
        // hashes as 0, while envelope must be non-null.
        int hash = (Integer.hashCode(this.base) + (this.envelope.hashCode() * 31)) * 31;
        String features = this.features;
        return hash + (features == null ? 0 : features.hashCode());
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Renewed(envelope=");
        sb.append(this.envelope);
        sb.append(", base=");
        sb.append(this.base);
        sb.append(", features=");
        return ServiceRegistry.appendValue(sb, this.features, ")");
    }
}
