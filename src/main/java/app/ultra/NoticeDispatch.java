/*
 * Runs two state transactions over the notice state JSON, and kind picks the mode. Kind 1 stores a
 * freshly captured snapshot of block events for the current configuration, bumping a counter and
 * resetting the seen sequence when the snapshot's identity changes. Kind 0 later reads that stored
 * snapshot and marks its events seen. It then applies a 30-second global throttle and a 10-minute
 * per-rule throttle, records one issued notice for the newest eligible event and hands that notice
 * to a NoticeDispatcher. Both modes save through the supplied function and return whether they
 * succeeded.
 */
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

public final class NoticeDispatch implements Function2 {
    /**
     * Holds a NoticeDispatcher in kind 0 and the NoticeSnapshot to store in kind 1.
     */
    public final Object callback;
    public final BlockNoticeConfiguration config;
    /**
     * In kind 0, the generation the stored snapshot must carry; in kind 1, the applied payload
     * hash, which must be 64 hex characters.
     */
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
                JSONObject stateJson = (JSONObject) state;
                Function1 saveState = (Function1) save;
                Intrinsics.checkNotNullParameter(stateJson, "state");
                Intrinsics.checkNotNullParameter(saveState, "save");
                BlockNoticeConfiguration storedConfig = SettingsParser.parseSettings(stateJson.optJSONObject("configuration"));
                JSONObject snapshot = stateJson.optJSONObject("snapshot");
                boolean result = false;
                // Nothing is saved when the configuration differs or the stored snapshot belongs
                // to another generation.
                if (storedConfig == null || !storedConfig.matches(config) || snapshot == null || !Intrinsics.areEqual(snapshot.optString("generation"), generation)) {
                    return result;
                }
                long nowMillis = this.nowMillis;
                if (nowMillis < 0) {
                    return result;
                }
                String snapshotText = snapshot.toString();
                Intrinsics.checkNotNullExpressionValue(snapshotText, "toString(...)");
                // Re-parsing the stored JSON gives the typed NoticeSnapshot whose events and
                // maxSequence drive the rest; a snapshot the parser rejects ends the call unsaved.
                NoticeSnapshot parsedSnapshot = SnapshotParser.parse(snapshotText);
                if (parsedSnapshot == null) {
                    return result;
                }
                long seen = stateJson.optLong("seen", 0L);
                // With no event newer than seen there is nothing to do, and the state is not
                // saved.
                if (parsedSnapshot.maxSequence() <= seen) {
                    return result;
                }
                // Most exits below save this advanced value, so events skipped for permission or
                // throttling reasons are not considered again.
                stateJson.put("seen", Math.max(seen, parsedSnapshot.maxSequence()));
                long lastNoticeAt = stateJson.optLong("last_notice_at", 0L);
                if (parsedSnapshot.maxSequence() <= seen) {
                    saveState.invoke(stateJson);
                    return result;
                }
                // With notices disabled, or with permission other than "authorized", the new
                // events are consumed without a notice.
                if (!storedConfig.enabled || !storedConfig.permission.equals("authorized")) {
                    saveState.invoke(stateJson);
                    return result;
                }
                // A last_notice_at of 0 means no notice has been issued yet. Otherwise a clock
                // earlier than the last notice, or less than 30000 ms since it, blocks this one:
                // last at 100000 and now 125000 give 25000 < 30000, so no notice is issued.
                if (lastNoticeAt != 0 && (nowMillis < lastNoticeAt || nowMillis - lastNoticeAt < 30000)) {
                    saveState.invoke(stateJson);
                    return false;
                }
                // Maps each rule key to the time that rule last produced a notice.
                JSONObject ruleTimes = stateJson.optJSONObject("rule_times");
                if (ruleTimes == null) {
                    ruleTimes = new JSONObject();
                }
                JSONArray events = parsedSnapshot.events;
                int eventCount = events.length();
                long chosenSequence = 0;
                String chosenRuleKey = null;
                JSONObject chosenEvent = null;
                // Picks the highest sequence above seen whose rule is free, whatever the array
                // order. Example: seen is 4, events are 5, 7 and 9, and 9's rule was noticed
                // 120000 ms ago. Event 9 fails the 600000 ms gap, so 7 is chosen if its rule is
                // free.
                for (int i = 0; i < eventCount; i++) {
                    JSONObject event = events.getJSONObject(i);
                    long sequence = event.getLong("seq");
                    if (sequence > seen && sequence > chosenSequence) {
                        String ruleOrHost = event.optString("rule");
                        // Events without a rule fall back to their host, so those events are
                        // throttled per host.
                        if (ruleOrHost.length() == 0) {
                            ruleOrHost = event.optString("host");
                        }
                        MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
                        Intrinsics.checkNotNull(ruleOrHost);
                        Charset charset = kotlin.text.Charsets.UTF_8;
                        byte[] bytes = ruleOrHost.getBytes(charset);
                        Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
                        byte[] digest = sha256.digest(bytes);
                        Intrinsics.checkNotNullExpressionValue(digest, "digest(...)");
                        // The SHA-256 digest bytes are joined through CharMapper(18) with no
                        // separator and no truncation (limit -1) to form the key.
                        String ruleKey = ArraysKt.joinToString(digest, "", "", "", -1, "...", new CharMapper(18));
                        long ruleLastUsed = ruleTimes.optLong(ruleKey, -1L);
                        // A missing key reads as -1 and is always free; a stored time later than
                        // now blocks the rule.
                        if (ruleLastUsed < 0 || (nowMillis >= ruleLastUsed && nowMillis - ruleLastUsed >= 600000)) {
                            chosenSequence = sequence;
                            chosenRuleKey = ruleKey;
                            chosenEvent = event;
                        }
                    }
                }
                // With no eligible event, the advanced seen value is saved and nothing is issued.
                if (chosenEvent == null || chosenRuleKey == null) {
                    saveState.invoke(stateJson);
                    return result;
                }
                JSONArray issued = stateJson.optJSONArray("issued");
                if (issued == null) {
                    issued = new JSONArray();
                }
                JSONArray keptIssued = new JSONArray();
                int issuedCount = issued.length();
                for (int issuedIndex = 0; issuedIndex < issuedCount; issuedIndex++) {
                    JSONObject issuedEntry = issued.optJSONObject(issuedIndex);
                    if (issuedEntry != null) {
                        long issuedAt = issuedEntry.optLong("issued_at", -1L);
                        // Keeps only entries with a non-negative issued_at that is no later than
                        // now and at most 86400000 ms (24 hours) old.
                        if (issuedAt >= 0 && nowMillis >= issuedAt && nowMillis - issuedAt <= 86400000) {
                            keptIssued.put(issuedEntry);
                        }
                    }
                }
                // Drops the oldest entries until fewer than 64 remain, so the list holds at most
                // 64 once the new entry is appended.
                while (keptIssued.length() >= 64) {
                    keptIssued.remove(0);
                }
                long serial = stateJson.optLong("notice_serial", 0L);
                // A negative or maximal serial returns false without saving. The maximum check
                // keeps serial + 1 from overflowing.
                if (serial >= 0 && serial != Long.MAX_VALUE) {
                    String uuid = UUID.randomUUID().toString();
                    Intrinsics.checkNotNullExpressionValue(uuid, "toString(...)");
                    // The os_id cycles through 43000 to 43063: serial 130 gives 130 % 64 = 2, so
                    // the id is 43002.
                    int osId = ((int) (serial % 64)) + 43000;
                    // Copying through the string gives a separate object, so removing events does
                    // not touch the stored snapshot. The entry inherits the snapshot's identity
                    // fields, which NoticeIssue later compares.
                    JSONObject newEntry = new JSONObject(snapshot.toString());
                    newEntry.remove("events");
                    keptIssued.put(newEntry.put("notice_id", uuid).put("issued_at", nowMillis).put("os_id", osId).put("auth_binding", storedConfig.authBinding).put("service_id", storedConfig.serviceId).put("sequence", chosenSequence).put("events", new JSONArray().put(chosenEvent)));
                    // At 100 keys, a new rule evicts whichever key the iterator yields first; an
                    // existing key is simply overwritten.
                    if (ruleTimes.length() >= 100 && !ruleTimes.has(chosenRuleKey)) {
                        ruleTimes.remove(ruleTimes.keys().next());
                    }
                    ruleTimes.put(chosenRuleKey, nowMillis);
                    stateJson.put("rule_times", ruleTimes);
                    stateJson.put("issued", keptIssued).put("notice_serial", serial + 1).put("last_notice_at", nowMillis);
                    // The issued entry is persisted before the dispatcher runs, so the record
                    // exists before the notice is handed on.
                    saveState.invoke(stateJson);
                    try {
                        Object host = chosenEvent.opt("host");
                        String hostText = host instanceof String ? (String) host : null;
                        Object rule = chosenEvent.opt("rule");
                        // Host and rule pass through HostValidator, with flags false and true,
                        // before reaching the dispatcher.
                        callback.invoke(new IssuedRecord(uuid, osId, storedConfig, HostValidator.validate(hostText, false), HostValidator.validate(rule instanceof String ? (String) rule : null, true)));
                        // Outcome entries take System.currentTimeMillis(), not nowMillis.
                        NoticeStateStore.appendOutcome(stateJson, "os_submitted", System.currentTimeMillis());
                        saveState.invoke(stateJson);
                        return true;
                    } catch (Exception e) {
                        // On failure only the new issued entry is removed. The serial, rule time
                        // and last_notice_at stay advanced, so a failed submission still counts
                        // toward throttling.
                        keptIssued.remove(keptIssued.length() - 1);
                        stateJson.put("issued", keptIssued);
                        NoticeStateStore.appendOutcome(stateJson, "os_submission_failed", System.currentTimeMillis());
                        saveState.invoke(stateJson);
                        return false;
                    }
                }
                return false;
            } else {
                // Captures the given snapshot for the current configuration.
                JSONObject stateJson = (JSONObject) state;
                Function1 saveState = (Function1) save;
                Intrinsics.checkNotNullParameter(stateJson, "state");
                Intrinsics.checkNotNullParameter(saveState, "save");
                BlockNoticeConfiguration storedConfig = SettingsParser.parseSettings(stateJson.optJSONObject("configuration"));
                if (storedConfig != null && storedConfig.matches(config)) {
                    // In this mode the generation field carries the applied payload hash.
                    String appliedPayloadHash = generation;
                    if (InputValidators.isHexOfLength(64, appliedPayloadHash)) {
                        JSONObject storedSnapshot = stateJson.optJSONObject("snapshot");
                        NoticeSnapshot newSnapshot = (NoticeSnapshot) callback;
                        String scope = newSnapshot.scope;
                        String ownerStartScope = scope;
                        // The owner-start scope and history generation are taken from the stored
                        // snapshot and carried forward. Without a stored snapshot or key, they
                        // start as the new values.
                        if (storedSnapshot != null) {
                            ownerStartScope = storedSnapshot.optString("owner_start_profile_scope", null);
                            if (ownerStartScope == null) {
                                ownerStartScope = scope;
                            }
                        }
                        String historyGeneration = newSnapshot.generation;
                        String ownerStartGeneration = historyGeneration;
                        if (storedSnapshot != null) {
                            ownerStartGeneration = storedSnapshot.optString("owner_start_history_generation", null);
                            if (ownerStartGeneration == null) {
                                ownerStartGeneration = historyGeneration;
                            }
                        }
                        // The new scope must equal the owner-start scope, so a snapshot from a
                        // different scope is refused without saving.
                        if (!ownerStartScope.equals(scope) || !InputValidators.isHexOfLength(64, ownerStartScope) || !InputValidators.isHexOfLength(32, ownerStartGeneration)) {
                            return false;
                        }
                        // Set to 1 when there is no stored snapshot, or when its generation or
                        // profile_scope differs, so the first capture always counts as a change.
                        int snapshotChanged = (!Intrinsics.areEqual(storedSnapshot != null ? storedSnapshot.optString("generation") : null, historyGeneration) || !Intrinsics.areEqual(storedSnapshot != null ? storedSnapshot.optString("profile_scope") : null, scope)) ? 1 : 0;
                        long counter = stateJson.optLong("counter", 0L);
                        // A negative or maximal counter ends in false without saving, which keeps
                        // counter + 1 from overflowing.
                        if (counter < 0 || counter == Long.MAX_VALUE) {
                            return false;
                        }
                        long newCounter = snapshotChanged != 0 ? counter + 1 : counter;
                        if (snapshotChanged != 0) {
                            // A changed snapshot marks all of its current events seen, so only
                            // events with higher sequences can raise a notice.
                            stateJson.put("seen", newSnapshot.maxSequence());
                        }
                        stateJson.put("counter", newCounter);
                        JSONArray outcomes = stateJson.optJSONArray("outcomes");
                        // native_generation is the counter, which is at least 1 after the first
                        // capture; NoticeIssue requires it to be above 0. The existing outcomes
                        // array is carried into the snapshot.
                        stateJson.put("snapshot", new JSONObject().put("schema_version", 1).put("supported", true).put("profile_scope", scope).put("generation", historyGeneration).put("history_generation", historyGeneration).put("events", newSnapshot.events).put("owner_epoch", config.ownerEpoch).put("payload_sha256", config.payloadSha256).put("auth_binding", config.authBinding).put("service_id", config.serviceId).put("applied_payload_sha256", appliedPayloadHash).put("owner_start_profile_scope", ownerStartScope).put("owner_start_history_generation", ownerStartGeneration).put("command_nonce", config.commandNonce).put("native_generation", newCounter).put("native_notice_producer", true).put("native_notice_outcomes", outcomes == null ? new JSONArray() : outcomes));
                        stateJson.put("captured_at", this.nowMillis);
                        saveState.invoke(stateJson);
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
