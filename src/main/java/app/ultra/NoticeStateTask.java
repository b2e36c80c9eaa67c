/*
 * A Function2 task for NoticeStateStore.runLocked with two behaviours, picked by mode. Mode 0 is
 * built from an owner epoch, a command nonce and a timestamp. When the tokens match it returns a
 * copy of the stored snapshot, marking the producer stale if the capture is old, and otherwise it
 * returns a default status. Mode 1 is built from a serial, a configuration and a NoticeTask. When
 * the serial and the pending configuration match, it saves a fresh state, runs the callback and
 * returns true.
 */
package app.ultra;

import app.net.JsonDefaults;
import app.net.SettingsParser;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NoticeStateTask implements Function2 {
    /**
     * 0 reads the snapshot and any other value commits; configuration and extra hold the two token
     * Strings in mode 0, and a configuration and a NoticeTask in mode 1.
     */
    public final int mode;
    public final long serial;
    public final Object configuration;
    public final Object extra;

    public NoticeStateTask(long serial, BlockNoticeConfiguration configuration, NoticeTask storeCallback) {
        this.mode = 1;
        this.serial = serial;
        this.configuration = configuration;
        this.extra = storeCallback;
    }

    @Override
    public final Object invoke(Object state, Object save) {
        try {
            switch (this.mode) {
                case 0:
                    JSONObject stateJson = (JSONObject) state;
                    Function1 unusedSave = (Function1) save;
                    Intrinsics.checkNotNullParameter(stateJson, "state");
                    Intrinsics.checkNotNullParameter(unusedSave, "<unused var>");
                    if (!NoticeStateStore.matchesConfiguration(stateJson, (String) this.configuration, (String) this.extra)) {
                        return JsonDefaults.defaultStatus();
                    }
                    JSONObject snapshot = stateJson.optJSONObject("snapshot");
                    if (snapshot == null) {
                        return JsonDefaults.defaultStatus();
                    }
                    // Copied through its JSON text, so setting the producer flag leaves the loaded
                    // state untouched.
                    JSONObject copy = new JSONObject(snapshot.toString());
                    // A missing captured_at reads as -1 and counts as stale; captured at 10000 and
                    // read at 13600, the gap of 3600 exceeds 3500, so the flag is set false.
                    long capturedAt = stateJson.optLong("captured_at", -1L);
                    long now = this.serial;
                    // A snapshot older than 3.5 s (or from the future) no longer proves a live producer
                    if (capturedAt < 0 || now < capturedAt || now - capturedAt > 3500) {
                        copy.put("native_notice_producer", false);
                    }
                    return copy;
                default:
                    JSONObject currentState = (JSONObject) state;
                    Function1 saveState = (Function1) save;
                    Intrinsics.checkNotNullParameter(currentState, "state");
                    Intrinsics.checkNotNullParameter(saveState, "save");
                    boolean committed = false;
                    long serial = this.serial;
                    // Only a positive serial equal to the stored intent_serial proceeds; a missing
                    // intent_serial reads as 0 and never matches.
                    if (serial > 0 && serial == currentState.optLong("intent_serial", 0L)) {
                        BlockNoticeConfiguration pending = SettingsParser.parseSettings(currentState.optJSONObject("pending"));
                        if (pending != null && pending.matches((BlockNoticeConfiguration) this.configuration)) {
                            // The new state carries over only counter and intent_serial, stores
                            // the configuration and starts an empty issued list, so pending and
                            // any snapshot or outcomes are dropped.
                            JSONObject newState = new JSONObject().put("schema_version", 1).put("counter", currentState.optLong("counter", 0L)).put("configuration", ((BlockNoticeConfiguration) this.configuration).toJson()).put("issued", new JSONArray()).put("intent_serial", serial);
                            Intrinsics.checkNotNull(newState);
                            // Saving comes first, so the callback runs only after saveState
                            // returns without throwing.
                            saveState.invoke(newState);
                            ((NoticeTask) this.extra).invoke();
                            committed = true;
                        }
                    }
                    return Boolean.valueOf(committed);
            }
        } catch (JSONException e) {
            // JSONException leaves unchanged, and runLocked turns it into its fallback.
            throw NoticeStateTask.<RuntimeException>rethrow(e);
        }
    }

    /**
     * The store argument is not kept.
     */
    public NoticeStateTask(NoticeStateStore noticeStateStore, String ownerEpoch, String commandNonce, long now) {
        this.mode = 0;
        this.configuration = ownerEpoch;
        this.extra = commandNonce;
        this.serial = now;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
