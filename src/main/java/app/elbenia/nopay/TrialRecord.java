/*
 * Immutable snapshot of a session: whether it is active and connected, its mode, two optional
 * deadlines, the elapsedRealtime when it was built, and who stopped it, why and when. toJson
 * renders it as a JSON object. copy$default derives a changed copy, and equality and hashing cover
 * all nine fields.
 */
package app.elbenia.nopay;

import app.helpers.ServiceRegistry;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

public final class TrialRecord {
    public final boolean active;
    public final boolean connected;
    public final Long deadlineMs;
    /**
     * TrialManager fills this with the earliest of the timer's deadlines.
     */
    public final Long endElapsed;
    public final String mode;
    public final String stoppedBy;
    public final String stoppedReason;
    public final Long stoppedAtMs;
    /**
     * Set to SystemClock.elapsedRealtime at the moment TrialManager built the record.
     */
    public final long writtenElapsed;

    public TrialRecord(boolean active, String mode, Long deadlineMs, Long endElapsed, long writtenElapsed, boolean connected, String stoppedBy, String stoppedReason, Long stoppedAtMs) {
        this.active = active;
        this.mode = mode;
        this.deadlineMs = deadlineMs;
        this.endElapsed = endElapsed;
        this.writtenElapsed = writtenElapsed;
        this.connected = connected;
        this.stoppedBy = stoppedBy;
        this.stoppedReason = stoppedReason;
        this.stoppedAtMs = stoppedAtMs;
    }

    // Each of the bits 1, 16, 32, 64 and 128 in mask keeps the source's field; a cleared bit takes the default.
    public static TrialRecord copy$default(TrialRecord source, long writtenElapsed, Long stoppedAtMs, int mask) {
        // A cleared bit 1 gives false. mode, deadlineMs and endElapsed are always copied, so bits
        // 2, 4 and 8 have no effect.
        boolean active = (mask & 1) != 0 ? source.active : false;
        String mode = source.mode;
        Long deadlineMs = source.deadlineMs;
        Long endElapsed = source.endElapsed;
        // When bit 16 is set, the writtenElapsed argument is discarded. For example, mask 255
        // keeps the source's value.
        if ((mask & 16) != 0) {
            writtenElapsed = source.writtenElapsed;
        }
        long written = writtenElapsed;
        boolean connected = (mask & 32) != 0 ? source.connected : false;
        // A cleared bit 64 or 128 sets that stopped field to app rather than to null.
        String stoppedBy = (mask & 64) != 0 ? source.stoppedBy : "app";
        String stoppedReason = (mask & 128) != 0 ? source.stoppedReason : "app";
        // stoppedAtMs has no mask bit and always comes from the argument.
        return new TrialRecord(active, mode, deadlineMs, endElapsed, written, connected, stoppedBy, stoppedReason, stoppedAtMs);
    }

    public final String toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("active", this.active);
        json.put("mode", this.mode);
        Long deadline = this.deadlineMs;
        // Absent values are written as JSONObject.NULL, so the key stays present with a JSON null.
        // Putting a plain null would remove the key instead.
        json.put("deadline_ms", deadline == null ? JSONObject.NULL : deadline);
        Long end = this.endElapsed;
        json.put("end_elapsed", end == null ? JSONObject.NULL : end);
        json.put("written_elapsed", this.writtenElapsed);
        json.put("connected", this.connected);
        String by = this.stoppedBy;
        json.put("stopped_by", by == null ? JSONObject.NULL : by);
        String reason = this.stoppedReason;
        json.put("stopped_reason", reason == null ? JSONObject.NULL : reason);
        Long stoppedAt = this.stoppedAtMs;
        json.put("stopped_at_ms", stoppedAt == null ? JSONObject.NULL : stoppedAt);
        String string = json.toString();
        Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
        return string;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TrialRecord)) {
            return false;
        }
        TrialRecord other = (TrialRecord) obj;
        // Primitives are compared with != and objects with Intrinsics.areEqual, which treats two
        // nulls as equal. The order follows the constructor's field order.
        if (this.active != other.active) {
            return false;
        }
        if (!Intrinsics.areEqual(this.mode, other.mode)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.deadlineMs, other.deadlineMs)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.endElapsed, other.endElapsed)) {
            return false;
        }
        if (this.writtenElapsed != other.writtenElapsed) {
            return false;
        }
        if (this.connected != other.connected) {
            return false;
        }
        if (!Intrinsics.areEqual(this.stoppedBy, other.stoppedBy)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.stoppedReason, other.stoppedReason)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.stoppedAtMs, other.stoppedAtMs)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false, so active true starts the total
        // at 1231 * 31 = 38161.
        int activeHash = Boolean.hashCode(this.active) * 31;
        int modeHash = ServiceRegistry.combineHash(this.mode, activeHash, 31);
        Long deadline = this.deadlineMs;
        int deadlineHash = (modeHash + (deadline == null ? 0 : deadline.hashCode())) * 31;
        Long end = this.endElapsed;
        // Folds in endElapsed, writtenElapsed and connected in that order, multiplying the running
        // total by 31 after each one.
        int connectedHash = (Boolean.hashCode(this.connected) + ((Long.hashCode(this.writtenElapsed) + ((deadlineHash + (end == null ? 0 : end.hashCode())) * 31)) * 31)) * 31;
        String by = this.stoppedBy;
        int byHash = (connectedHash + (by == null ? 0 : by.hashCode())) * 31;
        String reason = this.stoppedReason;
        int reasonHash = (byHash + (reason == null ? 0 : reason.hashCode())) * 31;
        Long stoppedAt = this.stoppedAtMs;
        return reasonHash + (stoppedAt != null ? stoppedAt.hashCode() : 0);
    }

    public final String toString() {
        // Nulls print as the word null.
        return "NopayTrialRecord(active=" + this.active + ", mode=" + this.mode + ", deadlineMs=" + this.deadlineMs + ", endElapsed=" + this.endElapsed + ", writtenElapsed=" + this.writtenElapsed + ", connected=" + this.connected + ", stoppedBy=" + this.stoppedBy + ", stoppedReason=" + this.stoppedReason + ", stoppedAtMs=" + this.stoppedAtMs + ")";
    }
}
