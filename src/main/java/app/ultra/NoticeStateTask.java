package app.ultra;

import app.net.JsonDefaults;
import app.net.SettingsParser;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Mode 0 (second constructor) returns the stored snapshot if the configuration matches. Mode 1
 * (first constructor) commits the pending configuration if the stored intent serial matches.
 */
public final class NoticeStateTask implements Function2 {
    public final int mode;
    public final long serial;
    public final Object configuration;
    public final Object extra;

    /**
     * Mode 1. j is the intent serial to match, and the store callback runs only after a successful
     * commit.
     */
    public NoticeStateTask(long j, BlockNoticeConfiguration blockNoticeConfiguration, NoticeTask storeCallback) {
        this.mode = 1;
        this.serial = j;
        this.configuration = blockNoticeConfiguration;
        this.extra = storeCallback;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        try {
            switch (this.mode) {
                case 0:
                    JSONObject jSONObject = (JSONObject) obj;
                    Function1 contentPart = (Function1) obj2;
                    Intrinsics.checkNotNullParameter(jSONObject, "state");
                    Intrinsics.checkNotNullParameter(contentPart, "<unused var>");
                    if (!NoticeStateStore.matchesConfiguration(jSONObject, (String) this.configuration, (String) this.extra)) {
                        return JsonDefaults.defaultStatus();
                    }
                    JSONObject jSONObjectOptJSONObject = jSONObject.optJSONObject("snapshot");
                    if (jSONObjectOptJSONObject == null) {
                        return JsonDefaults.defaultStatus();
                    }
                    // Rebuilding from text gives a separate object, so marking the producer as not
                    // live never changes the state passed in.
                    JSONObject jSONObject2 = new JSONObject(jSONObjectOptJSONObject.toString());
                    // A missing captured_at becomes -1, which always fails the freshness test
                    // below.
                    long jOptLong = jSONObject.optLong("captured_at", -1L);
                    long j = this.serial;
                    // A snapshot older than 3.5 s (or from the future) no longer proves a live producer
                    if (jOptLong < 0 || j < jOptLong || j - jOptLong > 3500) {
                        jSONObject2.put("native_notice_producer", false);
                    }
                    return jSONObject2;
                default:
                    JSONObject jSONObject3 = (JSONObject) obj;
                    Function1 contentPart2 = (Function1) obj2;
                    Intrinsics.checkNotNullParameter(jSONObject3, "state");
                    Intrinsics.checkNotNullParameter(contentPart2, "save");
                    boolean z = false;
                    long j2 = this.serial;
                    // A serial of 0 or less never commits, and a missing intent_serial reads as 0,
                    // so it cannot match.
                    if (j2 > 0 && j2 == jSONObject3.optLong("intent_serial", 0L)) {
                        BlockNoticeConfiguration blockNoticeConfigurationParseSettings = SettingsParser.parseSettings(jSONObject3.optJSONObject("pending"));
                        if (blockNoticeConfigurationParseSettings != null && blockNoticeConfigurationParseSettings.matches((BlockNoticeConfiguration) this.configuration)) {
                            // The new state keeps only the counter and the serial. issued is reset
                            // to empty, and pending and any other keys are dropped.
                            JSONObject jSONObjectPut = new JSONObject().put("schema_version", 1).put("counter", jSONObject3.optLong("counter", 0L)).put("configuration", ((BlockNoticeConfiguration) this.configuration).toJson()).put("issued", new JSONArray()).put("intent_serial", j2);
                            Intrinsics.checkNotNull(jSONObjectPut);
                            contentPart2.invoke(jSONObjectPut);
                            ((NoticeTask) this.extra).invoke();
                            z = true;
                        }
                    }
                    return Boolean.valueOf(z);
            }
        } catch (JSONException e) {
            // Rethrown unchecked. runLocked turns it into its fallback value.
            throw NoticeStateTask.<RuntimeException>rethrow(e);
        }
    }

    /**
     * Mode 0. j is the current time in milliseconds, compared against captured_at. The store
     * argument is not kept.
     */
    public NoticeStateTask(NoticeStateStore noticeStateStore, String str, String str2, long j) {
        this.mode = 0;
        this.configuration = str;
        this.extra = str2;
        this.serial = j;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
