/*
 * Value object holding the inputs for starting a session: an envelope string, a seed byte array,
 * roots, mode and two optional millisecond times. Equality, hashing and text form cover all six
 * fields in declaration order, in the manner of a Kotlin data class.
 */
package app.elbenia.nopay;

import app.helpers.ServiceRegistry;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

public final class StartRequest {
    public final String envelope;
    public final byte[] seed;
    public final String roots;
    public final String mode;
    public final Long deadlineMs;
    public final Long serverNowMs;

    public StartRequest(String envelope, byte[] seed, String roots, String mode, Long deadlineMs, Long serverNowMs) {
        this.envelope = envelope;
        this.seed = seed;
        this.roots = roots;
        this.mode = mode;
        this.deadlineMs = deadlineMs;
        this.serverNowMs = serverNowMs;
    }

    /**
     * Fields are compared one at a time with Intrinsics.areEqual, which treats two nulls as equal
     * and otherwise calls equals. The first mismatch returns false.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StartRequest)) {
            return false;
        }
        StartRequest other = (StartRequest) obj;
        String otherEnvelope = other.envelope;
        String ownEnvelope = this.envelope;
        if (!Intrinsics.areEqual(ownEnvelope, otherEnvelope)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.seed, other.seed)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.roots, other.roots)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.mode, other.mode)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.deadlineMs, other.deadlineMs)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.serverNowMs, other.serverNowMs)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Envelope is dereferenced without a null check, so hashing needs a non-null envelope. At
        // each step the running total is multiplied by 31 before the next field's hash is added.
        int envelopeHash = this.envelope.hashCode() * 31;
        int seedHash = (Arrays.hashCode(this.seed) + envelopeHash) * 31;
        int rootsHash = ServiceRegistry.combineHash(this.roots, seedHash, 31);
        int modeHash = ServiceRegistry.combineHash(this.mode, rootsHash, 31);
        Long deadline = this.deadlineMs;
        // A null optional time adds 0, the same as a value of 0L, whose Long hash is also 0.
        int deadlineHash = (modeHash + (deadline == null ? 0 : deadline.hashCode())) * 31;
        Long serverNow = this.serverNowMs;
        return deadlineHash + (serverNow != null ? serverNow.hashCode() : 0);
    }

    public final String toString() {
        // Arrays.toString prints the seed bytes as a list such as [1, 2] rather than the array
        // identity.
        String seedText = Arrays.toString(this.seed);
        String modeText = this.mode;
        Long deadline = this.deadlineMs;
        Long serverNow = this.serverNowMs;
        StringBuilder sb = new StringBuilder("NopayStartRequest(envelope=");
        sb.append(this.envelope);
        sb.append(", seed=");
        sb.append(seedText);
        sb.append(", roots=");
        sb.append(this.roots);
        sb.append(", mode=");
        sb.append(modeText);
        sb.append(", deadlineMs=");
        sb.append(deadline);
        sb.append(", serverNowMs=");
        sb.append(serverNow);
        sb.append(")");
        return sb.toString();
    }
}
