package app.ultra;

import app.format.CharMapper;
import app.net.HostValidator;
import app.net.InputValidators;
import app.net.SettingsParser;
import app.net.SnapshotParser;
import app.vpn.NoticeDispatcher;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.collections.ArraysKt;

/**
 * Kind 0 issues a notice and callback is a NoticeDispatcher. Kind 1 stores a snapshot and callback
 * is that NoticeSnapshot. Both return a Boolean.
 */
public final class NoticeDispatch implements Function2 {
    public final Object callback;
    public final BlockNoticeConfiguration config;
    public final String generation;
    public final long nowMillis;
    public final int kind;
    public final NoticeStateStore store;

    public NoticeDispatch(NoticeStateStore noticeStateStore, BlockNoticeConfiguration config, String generation, NoticeSnapshot noticeSnapshot, long nowMillis) {
        this.kind = 1;
        this.store = noticeStateStore;
        this.config = config;
        this.generation = generation;
        this.callback = noticeSnapshot;
        this.nowMillis = nowMillis;
    }

    public NoticeDispatch(NoticeStateStore store, BlockNoticeConfiguration config, String generation, long nowMillis, NoticeDispatcher callback) {
        this.kind = 0;
        this.store = store;
        this.config = config;
        this.generation = generation;
        this.nowMillis = nowMillis;
        this.callback = callback;
    }

    @Override
    public Object invoke(Object state, Object save) {
        try {
            if (kind == 0) {
                // Issues a notice for the newest unseen event whose rule is not rate-limited.
                NoticeDispatcher callback = (NoticeDispatcher) this.callback;
                JSONObject state2 = (JSONObject) state;
                Function1 save2 = (Function1) save;
                Intrinsics.checkNotNullParameter(state2, "state");
                Intrinsics.checkNotNullParameter(save2, "save");
                BlockNoticeConfiguration parseSettings = SettingsParser.parseSettings(state2.optJSONObject("configuration"));
                JSONObject snapshot = state2.optJSONObject("snapshot");
                boolean result = false;
                // Nothing is written unless the stored configuration matches and the stored
                // snapshot has the generation this dispatch was created for.
                if (parseSettings == null || !parseSettings.matches(config) || snapshot == null || !Intrinsics.areEqual(snapshot.optString("generation"), generation)) {
                    return result;
                }
                long nowMillis = this.nowMillis;
                if (nowMillis < 0) {
                    return result;
                }
                String jSONObject = snapshot.toString();
                Intrinsics.checkNotNullExpressionValue(jSONObject, "toString(...)");
                NoticeSnapshot parse = SnapshotParser.parse(jSONObject);
                if (parse == null) {
                    return result;
                }
                long optLong = state2.optLong("seen", 0L);
                // No events newer than seen: return without saving.
                if (parse.maxSequence() <= optLong) {
                    return result;
                }
                // Seen advances before the enabled, permission and rate checks. Events those
                // checks hold back are therefore never offered again.
                state2.put("seen", Math.max(optLong, parse.maxSequence()));
                long optLong2 = state2.optLong("last_notice_at", 0L);
                if (parse.maxSequence() <= optLong) {
                    save2.invoke(state2);
                    return result;
                }
                if (!parseSettings.enabled || !parseSettings.permission.equals("authorized")) {
                    save2.invoke(state2);
                    return result;
                }
                // Global limit of one notice per 30 s, and a clock earlier than the last notice
                // also blocks. For example, with the last notice at 100000, issuing resumes at
                // 130000.
                if (optLong2 != 0 && (nowMillis < optLong2 || nowMillis - optLong2 < 30000)) {
                    save2.invoke(state2);
                    return false;
                }
                JSONObject optJSONObject = state2.optJSONObject("rule_times");
                if (optJSONObject == null) {
                    optJSONObject = new JSONObject();
                }
                JSONArray jSONArray = parse.events;
                int length = jSONArray.length();
                long j = 0;
                String str = null;
                JSONObject jSONObject2 = null;
                // Chooses the highest unseen seq whose rule key was never used or was last used at
                // least 10 minutes ago (600000 ms). Events held back by that limit are skipped,
                // not retried.
                for (int i = 0; i < length; i++) {
                    JSONObject jSONObject3 = jSONArray.getJSONObject(i);
                    long j2 = jSONObject3.getLong("seq");
                    if (j2 > optLong && j2 > j) {
                        String optString = jSONObject3.optString("rule");
                        // Events without a rule are keyed by host instead.
                        if (optString.length() == 0) {
                            optString = jSONObject3.optString("host");
                        }
                        MessageDigest instance = MessageDigest.getInstance("SHA-256");
                        Intrinsics.checkNotNull(optString);
                        Charset charset = kotlin.text.Charsets.UTF_8;
                        byte[] bytes = optString.getBytes(charset);
                        Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
                        byte[] digest = instance.digest(bytes);
                        Intrinsics.checkNotNullExpressionValue(digest, "digest(...)");
                        // Rule_times keys are this digest-derived string, not the raw rule or host
                        // text.
                        String s = ArraysKt.joinToString(digest, "", "", "", -1, "...", new CharMapper(18));
                        long optLong3 = optJSONObject.optLong(s, -1L);
                        if (optLong3 < 0 || (nowMillis >= optLong3 && nowMillis - optLong3 >= 600000)) {
                            j = j2;
                            str = s;
                            jSONObject2 = jSONObject3;
                        }
                    }
                }
                if (jSONObject2 == null || str == null) {
                    save2.invoke(state2);
                    return result;
                }
                JSONArray optJSONArray = state2.optJSONArray("issued");
                if (optJSONArray == null) {
                    optJSONArray = new JSONArray();
                }
                JSONArray jSONArray2 = new JSONArray();
                int length2 = optJSONArray.length();
                for (int i2 = 0; i2 < length2; i2++) {
                    JSONObject optJSONObject2 = optJSONArray.optJSONObject(i2);
                    if (optJSONObject2 != null) {
                        long optLong4 = optJSONObject2.optLong("issued_at", -1L);
                        // While rebuilding the list, entries without issued_at, from the future,
                        // or older than 24 hours are dropped.
                        if (optLong4 >= 0 && nowMillis >= optLong4 && nowMillis - optLong4 <= 86400000) {
                            jSONArray2.put(optJSONObject2);
                        }
                    }
                }
                // Keeps at most 63 entries, dropping the lowest indexes first, so the list holds
                // at most 64 after the new entry is added.
                while (jSONArray2.length() >= 64) {
                    jSONArray2.remove(0);
                }
                long optLong5 = state2.optLong("notice_serial", 0L);
                // A negative serial, or one at Long.MAX_VALUE where +1 would overflow, stops
                // issuing.
                if (optLong5 >= 0 && optLong5 != Long.MAX_VALUE) {
                    String uuid = UUID.randomUUID().toString();
                    Intrinsics.checkNotNullExpressionValue(uuid, "toString(...)");
                    // Os_id cycles through 43000..43063. For example, serial 70 gives 43006, and
                    // serials 64 apart share an id.
                    int i3 = ((int) (optLong5 % 64)) + 43000;
                    // The entry copies the snapshot fields without its event list, then adds only
                    // the chosen event.
                    JSONObject jSONObject4 = new JSONObject(snapshot.toString());
                    jSONObject4.remove("events");
                    jSONArray2.put(jSONObject4.put("notice_id", uuid).put("issued_at", nowMillis).put("os_id", i3).put("auth_binding", parseSettings.authBinding).put("service_id", parseSettings.serviceId).put("sequence", j).put("events", new JSONArray().put(jSONObject2)));
                    // Rule_times holds at most 100 keys; a new key evicts whichever key the
                    // iterator yields first.
                    if (optJSONObject.length() >= 100 && !optJSONObject.has(str)) {
                        optJSONObject.remove(optJSONObject.keys().next());
                    }
                    optJSONObject.put(str, nowMillis);
                    state2.put("rule_times", optJSONObject);
                    // Saved before the callback runs, so a notice the dispatcher shows is already
                    // recorded.
                    state2.put("issued", jSONArray2).put("notice_serial", optLong5 + 1).put("last_notice_at", nowMillis);
                    save2.invoke(state2);
                    try {
                        Object opt = jSONObject2.opt("host");
                        String str2 = opt instanceof String ? (String) opt : null;
                        Object opt2 = jSONObject2.opt("rule");
                        callback.invoke(new IssuedRecord(uuid, i3, parseSettings, HostValidator.validate(str2, false), HostValidator.validate(opt2 instanceof String ? (String) opt2 : null, true)));
                        NoticeStateStore.appendOutcome(state2, "os_submitted", System.currentTimeMillis());
                        save2.invoke(state2);
                        return true;
                    } catch (Exception e) {
                        // On failure only the new issued entry is withdrawn. Rule_times,
                        // notice_serial and last_notice_at keep their advanced values, so both
                        // rate limits still apply.
                        jSONArray2.remove(jSONArray2.length() - 1);
                        state2.put("issued", jSONArray2);
                        NoticeStateStore.appendOutcome(state2, "os_submission_failed", System.currentTimeMillis());
                        save2.invoke(state2);
                        return false;
                    }
                }
                return false;
            } else {
                // Captures the given snapshot for the current configuration.
                JSONObject state3 = (JSONObject) state;
                Function1 save3 = (Function1) save;
                Intrinsics.checkNotNullParameter(state3, "state");
                Intrinsics.checkNotNullParameter(save3, "save");
                BlockNoticeConfiguration parseSettings2 = SettingsParser.parseSettings(state3.optJSONObject("configuration"));
                if (parseSettings2 != null && parseSettings2.matches(config)) {
                    String generation2 = generation;
                    // Here generation is the applied payload hash and must be 64 hex characters.
                    if (InputValidators.isHexOfLength(64, generation2)) {
                        JSONObject optJSONObject3 = state3.optJSONObject("snapshot");
                        NoticeSnapshot snapshot2 = (NoticeSnapshot) callback;
                        String str3 = snapshot2.scope;
                        String str4 = str3;
                        // Owner-start values come from the existing snapshot when present,
                        // otherwise from the new one.
                        if (optJSONObject3 != null) {
                            str4 = optJSONObject3.optString("owner_start_profile_scope", null);
                            if (str4 == null) {
                                str4 = str3;
                            }
                        }
                        String str5 = snapshot2.generation;
                        String str6 = str5;
                        if (optJSONObject3 != null) {
                            str6 = optJSONObject3.optString("owner_start_history_generation", null);
                            if (str6 == null) {
                                str6 = str5;
                            }
                        }
                        // The start scope must equal the new scope; otherwise this returns false
                        // without writing.
                        if (!str4.equals(str3) || !InputValidators.isHexOfLength(64, str4) || !InputValidators.isHexOfLength(32, str6)) {
                            return false;
                        }
                        // 1 when there is no stored snapshot or its generation or profile scope
                        // differs. That bumps counter and resets seen to the new snapshot's
                        // highest sequence.
                        int i4 = (!Intrinsics.areEqual(optJSONObject3 != null ? optJSONObject3.optString("generation") : null, str5) || !Intrinsics.areEqual(optJSONObject3 != null ? optJSONObject3.optString("profile_scope") : null, str3)) ? 1 : 0;
                        long optLong6 = state3.optLong("counter", 0L);
                        // A negative counter, or one at Long.MAX_VALUE, is refused so the
                        // increment cannot overflow.
                        if (optLong6 < 0 || optLong6 == Long.MAX_VALUE) {
                            return false;
                        }
                        long j3 = i4 != 0 ? optLong6 + 1 : optLong6;
                        if (i4 != 0) {
                            state3.put("seen", snapshot2.maxSequence());
                        }
                        state3.put("counter", j3);
                        // Existing outcomes are carried into the snapshot as
                        // native_notice_outcomes.
                        JSONArray outcomes = state3.optJSONArray("outcomes");
                        state3.put("snapshot", new JSONObject().put("schema_version", 1).put("supported", true).put("profile_scope", str3).put("generation", str5).put("history_generation", str5).put("events", snapshot2.events).put("owner_epoch", config.ownerEpoch).put("payload_sha256", config.payloadSha256).put("auth_binding", config.authBinding).put("service_id", config.serviceId).put("applied_payload_sha256", generation2).put("owner_start_profile_scope", str4).put("owner_start_history_generation", str6).put("command_nonce", config.commandNonce).put("native_generation", j3).put("native_notice_producer", true).put("native_notice_outcomes", outcomes == null ? new JSONArray() : outcomes));
                        state3.put("captured_at", this.nowMillis);
                        save3.invoke(state3);
                        return true;
                    }
                    return false;
                }
                return false;
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // Rethrows checked exceptions without wrapping them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
