/*
 * Runs two transactions over the notice state JSON, and kind picks the mode. Kind 0 is a read-only
 * lookup that returns the issued entry with the given notice id, extended with the snapshot's
 * current generations. It does so only when the configuration, stored snapshot and entry agree on
 * owner epoch, nonce, auth binding, payload hash, service id and scopes; otherwise it returns the
 * default status. Kind 1 records the notice permission reported for the current configuration and
 * saves only when that permission changes.
 */
package app.ultra;

import app.net.InputValidators;
import app.net.JsonDefaults;
import app.net.SettingsParser;

import java.util.Set;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.collections.ArraysKt;

public final class NoticeIssue implements Function2 {
    public final int kind;
    /**
     * Holds the owner epoch in kind 0 and the reported permission in kind 1.
     */
    public final String ownerEpoch;
    /**
     * Holds the command nonce in kind 0 and the NoticeStateStore in kind 1.
     */
    public final Object commandNonce;
    /**
     * Holds the notice id in kind 0 and the configuration to match in kind 1.
     */
    public final Object noticeId;
    public final long nowMillis;

    public NoticeIssue(NoticeStateStore noticeStateStore, String ownerEpoch, String commandNonce, String noticeId, long nowMillis) {
        this.kind = 0;
        this.ownerEpoch = ownerEpoch;
        this.commandNonce = commandNonce;
        this.noticeId = noticeId;
        this.nowMillis = nowMillis;
    }

    @Override
    public Object invoke(Object state, Object save) {
        try {
            if (kind == 0) {
                // Looks up a recently issued notice that still belongs to the current configuration and snapshot.
                JSONObject stateJson = (JSONObject) state;
                Intrinsics.checkNotNullParameter(stateJson, "state");
                Intrinsics.checkNotNullParameter((Function1) save, "<unused var>");
                // Every failed check returns this default unchanged; this branch never calls the
                // save function.
                JSONObject status = JsonDefaults.defaultStatus();
                String ownerEpoch = this.ownerEpoch;
                if (NoticeStateStore.matchesConfiguration(stateJson, ownerEpoch, (String) this.commandNonce)) {
                    // Only lower-case UUID strings, of the form UUID.randomUUID() produces in
                    // NoticeDispatch, can match.
                    Pattern noticeIdPattern = Pattern.compile("[0-9a-f]{8}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{12}");
                    Intrinsics.checkNotNullExpressionValue(noticeIdPattern, "compile(...)");
                    Object noticeId = this.noticeId;
                    if (!noticeIdPattern.matcher((String) noticeId).matches()) {
                        return status;
                    }
                    BlockNoticeConfiguration storedConfig = SettingsParser.parseSettings(stateJson.optJSONObject("configuration"));
                    if (storedConfig == null) {
                        return status;
                    }
                    JSONObject snapshot = stateJson.optJSONObject("snapshot");
                    if (snapshot == null) {
                        return status;
                    }
                    Object historyValue = snapshot.opt("history_generation");
                    String historyGeneration = historyValue instanceof String ? (String) historyValue : null;
                    if (historyGeneration == null) {
                        return status;
                    }
                    Object appliedValue = snapshot.opt("applied_payload_sha256");
                    String appliedPayloadHash = appliedValue instanceof String ? (String) appliedValue : null;
                    if (appliedPayloadHash == null) {
                        return status;
                    }
                    Object nativeValue = snapshot.opt("native_generation");
                    // Only Integer or Long values count. A missing value or any other type becomes
                    // -1 and fails the positivity check below.
                    long nativeGeneration = nativeValue instanceof Integer ? ((Number) nativeValue).intValue() : nativeValue instanceof Long ? ((Number) nativeValue).longValue() : -1L;
                    // Requires a positive native_generation, which NoticeDispatch's capture sets
                    // from a counter of at least 1, and requires the snapshot to be bound to this
                    // owner epoch and nonce.
                    if (InputValidators.isHexOfLength(32, historyGeneration) && InputValidators.isHexOfLength(64, appliedPayloadHash) && nativeGeneration > 0 && Intrinsics.areEqual(snapshot.optString("generation"), historyGeneration) && Intrinsics.areEqual(snapshot.optString("owner_epoch"), ownerEpoch) && Intrinsics.areEqual(snapshot.optString("command_nonce"), (String) this.commandNonce)) {
                        String authBinding = storedConfig.authBinding;
                        if (Intrinsics.areEqual(snapshot.optString("auth_binding"), authBinding)) {
                            String payloadSha256 = storedConfig.payloadSha256;
                            if (Intrinsics.areEqual(snapshot.optString("payload_sha256"), payloadSha256)) {
                                String serviceId = storedConfig.serviceId;
                                if (Intrinsics.areEqual(snapshot.optString("service_id"), serviceId)) {
                                    JSONArray issued = stateJson.optJSONArray("issued");
                                    if (issued == null) {
                                        return status;
                                    }
                                    int issuedCount = issued.length();
                                    // The loop does not stop at a match, so if several entries
                                    // share the id, the last matching one wins.
                                    for (int i = 0; i < issuedCount; i++) {
                                        JSONObject entry = issued.optJSONObject(i);
                                        if (entry != null) {
                                            long issuedAt = entry.optLong("issued_at", -1L);
                                            if (Intrinsics.areEqual(entry.optString("notice_id"), noticeId) && issuedAt >= 0) {
                                                long now = this.nowMillis;
                                                // The entry must be at most 86400000 ms old and not
                                                // in the future. It must also carry the same
                                                // identity fields as the current snapshot, which
                                                // NoticeDispatch copied into it when issuing.
                                                if (now >= issuedAt && now - issuedAt <= 86400000 && Intrinsics.areEqual(entry.optString("owner_epoch"), ownerEpoch) && Intrinsics.areEqual(entry.optString("command_nonce"), (String) this.commandNonce) && Intrinsics.areEqual(entry.optString("auth_binding"), authBinding) && Intrinsics.areEqual(entry.optString("payload_sha256"), payloadSha256) && Intrinsics.areEqual(entry.optString("service_id"), serviceId) && Intrinsics.areEqual(entry.optString("profile_scope"), snapshot.optString("profile_scope")) && Intrinsics.areEqual(entry.optString("owner_start_profile_scope"), snapshot.optString("owner_start_profile_scope")) && Intrinsics.areEqual(entry.optString("owner_start_history_generation"), snapshot.optString("owner_start_history_generation")) && Intrinsics.areEqual(snapshot.opt("native_notice_producer"), Boolean.TRUE)) {
                                                    // The result is a copy of the entry, so adding the
                                                    // current_* fields leaves the stored entry
                                                    // unchanged.
                                                    status = new JSONObject(entry.toString()).put("current_history_generation", historyGeneration).put("current_native_generation", nativeGeneration).put("current_applied_payload_sha256", appliedPayloadHash);
                                                    Intrinsics.checkNotNullExpressionValue(status, "put(...)");
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                return status;
            }
            // Stores the permission actually reported for the current configuration.
            JSONObject stateJson = (JSONObject) state;
            Function1 saveState = (Function1) save;
            Intrinsics.checkNotNullParameter(stateJson, "state");
            Intrinsics.checkNotNullParameter(saveState, "save");
            BlockNoticeConfiguration storedConfig = SettingsParser.parseSettings(stateJson.optJSONObject("configuration"));
            if (storedConfig == null || !storedConfig.matches((BlockNoticeConfiguration) this.noticeId)) {
                return false;
            }
            // Any permission string outside these three is rejected without saving.
            Set<String> permissions = ArraysKt.toSet(new String[]{"authorized", "denied", "unknown"});
            String permission = this.ownerEpoch;
            if (!permissions.contains(permission)) {
                return false;
            }
            // An unchanged permission returns true without saving. A change to "denied" or
            // "unknown" also logs permission_denied or permission_unknown at nowMillis.
            if (!Intrinsics.areEqual(stateJson.optString("actual_permission"), permission)) {
                stateJson.put("actual_permission", permission);
                if (!permission.equals("authorized")) {
                    NoticeStateStore.appendOutcome(stateJson, "permission_".concat(permission), this.nowMillis);
                }
                saveState.invoke(stateJson);
            }
            return true;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public NoticeIssue(NoticeStateStore noticeStateStore, BlockNoticeConfiguration configuration, String permission, long nowMillis) {
        this.kind = 1;
        this.commandNonce = noticeStateStore;
        this.noticeId = configuration;
        this.ownerEpoch = permission;
        this.nowMillis = nowMillis;
    }

    // Rethrows checked exceptions without wrapping them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
