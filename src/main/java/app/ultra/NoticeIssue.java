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

/**
 * Two state actions chosen by kind: 0 looks up an issued notice and returns a status object; 1
 * records the reported permission and returns a Boolean. Kind 1 stores different values in the
 * same fields.
 */
public final class NoticeIssue implements Function2 {
    public final int kind;
    public final String ownerEpoch;
    public final Object commandNonce;
    public final Object noticeId;
    public final long nowMillis;

    /**
     * Kind 0; the store argument is not kept.
     */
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
                JSONObject state2 = (JSONObject) state;
                Intrinsics.checkNotNullParameter(state2, "state");
                Intrinsics.checkNotNullParameter((Function1) save, "<unused var>");
                JSONObject status = JsonDefaults.defaultStatus();
                String ownerEpoch = this.ownerEpoch;
                if (NoticeStateStore.matchesConfiguration(state2, ownerEpoch, (String) this.commandNonce)) {
                    // Notice ids must be lowercase hyphenated UUID text, as produced by
                    // UUID.randomUUID in NoticeDispatch. Anything else returns the default status
                    // without scanning.
                    Pattern compile = Pattern.compile("[0-9a-f]{8}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{12}");
                    Intrinsics.checkNotNullExpressionValue(compile, "compile(...)");
                    Object obj = this.noticeId;
                    if (!compile.matcher((String) obj).matches()) {
                        return status;
                    }
                    BlockNoticeConfiguration parseSettings = SettingsParser.parseSettings(state2.optJSONObject("configuration"));
                    if (parseSettings == null) {
                        return status;
                    }
                    JSONObject optJSONObject = state2.optJSONObject("snapshot");
                    if (optJSONObject == null) {
                        return status;
                    }
                    Object opt = optJSONObject.opt("history_generation");
                    String str = opt instanceof String ? (String) opt : null;
                    if (str == null) {
                        return status;
                    }
                    Object opt2 = optJSONObject.opt("applied_payload_sha256");
                    String str2 = opt2 instanceof String ? (String) opt2 : null;
                    if (str2 == null) {
                        return status;
                    }
                    // Only Integer or Long values are accepted. Any other type becomes -1 and
                    // fails the > 0 check below.
                    Object opt3 = optJSONObject.opt("native_generation");
                    long intValue = opt3 instanceof Integer ? ((Number) opt3).intValue() : opt3 instanceof Long ? ((Number) opt3).longValue() : -1L;
                    // The snapshot must be well formed: 32-hex history generation, 64-hex applied
                    // hash and a positive native generation. Its generation, owner_epoch and
                    // command_nonce must also match this request.
                    if (InputValidators.isHexOfLength(32, str) && InputValidators.isHexOfLength(64, str2) && intValue > 0 && Intrinsics.areEqual(optJSONObject.optString("generation"), str) && Intrinsics.areEqual(optJSONObject.optString("owner_epoch"), ownerEpoch) && Intrinsics.areEqual(optJSONObject.optString("command_nonce"), (String) this.commandNonce)) {
                        // The auth binding, payload hash and service id from the settings must
                        // equal the snapshot's values. Any mismatch returns the default status.
                        String str3 = parseSettings.authBinding;
                        if (Intrinsics.areEqual(optJSONObject.optString("auth_binding"), str3)) {
                            String str4 = parseSettings.payloadSha256;
                            if (Intrinsics.areEqual(optJSONObject.optString("payload_sha256"), str4)) {
                                String str5 = parseSettings.serviceId;
                                if (Intrinsics.areEqual(optJSONObject.optString("service_id"), str5)) {
                                    JSONArray optJSONArray2 = state2.optJSONArray("issued");
                                    if (optJSONArray2 == null) {
                                        return status;
                                    }
                                    int length = optJSONArray2.length();
                                    // Status is overwritten on every match, so when several
                                    // entries match, the last one in array order wins.
                                    for (int i = 0; i < length; i++) {
                                        JSONObject optJSONObject2 = optJSONArray2.optJSONObject(i);
                                        if (optJSONObject2 != null) {
                                            long optLong = optJSONObject2.optLong("issued_at", -1L);
                                            if (Intrinsics.areEqual(optJSONObject2.optString("notice_id"), obj) && optLong >= 0) {
                                                long j = this.nowMillis;
                                                // The entry may be at most 24 hours old (86400000
                                                // ms) and not in the future. For example, issued at
                                                // 1000 still matches at 86401000 but not one ms
                                                // later. Its owner, binding and scope values must
                                                // equal the snapshot's, and the snapshot must be
                                                // marked native_notice_producer.
                                                if (j >= optLong && j - optLong <= 86400000 && Intrinsics.areEqual(optJSONObject2.optString("owner_epoch"), ownerEpoch) && Intrinsics.areEqual(optJSONObject2.optString("command_nonce"), (String) this.commandNonce) && Intrinsics.areEqual(optJSONObject2.optString("auth_binding"), str3) && Intrinsics.areEqual(optJSONObject2.optString("payload_sha256"), str4) && Intrinsics.areEqual(optJSONObject2.optString("service_id"), str5) && Intrinsics.areEqual(optJSONObject2.optString("profile_scope"), optJSONObject.optString("profile_scope")) && Intrinsics.areEqual(optJSONObject2.optString("owner_start_profile_scope"), optJSONObject.optString("owner_start_profile_scope")) && Intrinsics.areEqual(optJSONObject2.optString("owner_start_history_generation"), optJSONObject.optString("owner_start_history_generation")) && Intrinsics.areEqual(optJSONObject.opt("native_notice_producer"), Boolean.TRUE)) {
                                                    // Built from a copy of the entry, so adding the
                                                    // current_* fields leaves the stored state
                                                    // unchanged.
                                                    status = new JSONObject(optJSONObject2.toString()).put("current_history_generation", str).put("current_native_generation", intValue).put("current_applied_payload_sha256", str2);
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
            JSONObject state3 = (JSONObject) state;
            Function1 save3 = (Function1) save;
            Intrinsics.checkNotNullParameter(state3, "state");
            Intrinsics.checkNotNullParameter(save3, "save");
            BlockNoticeConfiguration parseSettings2 = SettingsParser.parseSettings(state3.optJSONObject("configuration"));
            // Permission is recorded only while the stored configuration still matches the one
            // this action was built with.
            if (parseSettings2 == null || !parseSettings2.matches((BlockNoticeConfiguration) this.noticeId)) {
                return false;
            }
            // Only these three values are accepted; anything else returns false without writing.
            Set<String> permissions = ArraysKt.toSet(new String[]{"authorized", "denied", "unknown"});
            String permission = this.ownerEpoch;
            if (!permissions.contains(permission)) {
                return false;
            }
            // State is saved only on a change, so repeating a permission adds nothing.
            // "authorized" updates the field without an outcome entry; "denied" appends
            // permission_denied.
            if (!Intrinsics.areEqual(state3.optString("actual_permission"), permission)) {
                state3.put("actual_permission", permission);
                if (!permission.equals("authorized")) {
                    NoticeStateStore.appendOutcome(state3, "permission_".concat(permission), this.nowMillis);
                }
                save3.invoke(state3);
            }
            return true;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Kind 1: the permission string goes in ownerEpoch, the store in commandNonce and the
     * configuration in noticeId.
     */
    public NoticeIssue(NoticeStateStore noticeStateStore, BlockNoticeConfiguration configuration, String str, long j) {
        this.kind = 1;
        this.commandNonce = noticeStateStore;
        this.noticeId = configuration;
        this.ownerEpoch = str;
        this.nowMillis = j;
    }

    // Rethrows checked exceptions without wrapping them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
