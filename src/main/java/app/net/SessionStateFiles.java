/*
 * Reads and writes a TrialRecord as a UTF-8 JSON file. parseSessionState maps JSON keys onto the
 * record, readSessionState loads a file and hands its text to the parser, and writeSessionState
 * saves the record's toJson output. Each method swallows failures: the readers return null and the
 * writer does nothing.
 */
package app.net;

import app.elbenia.nopay.TrialRecord;
import kotlin.jvm.internal.Intrinsics;
import app.io.FileIo;
import kotlin.text.Charsets;

import java.io.File;
import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class SessionStateFiles {
    public static TrialRecord parseSessionState(String text) {
        try {
            JSONObject json = new JSONObject(text);
            // Missing keys take defaults: inactive, mode single, written_elapsed 0 and not
            // connected, while the nullable fields become null.
            boolean active = json.optBoolean("active", false);
            String mode = json.optString("mode", "single");
            Intrinsics.checkNotNullExpressionValue(mode, "optString(...)");
            Long deadlineMs = optLongOrNull(json, "deadline_ms");
            Long endElapsed = optLongOrNull(json, "end_elapsed");
            long writtenElapsed = json.optLong("written_elapsed", 0L);
            boolean connected = json.optBoolean("connected", false);
            // A key that is absent or holds JSON null yields null rather than a string.
            String stoppedBy = (json.isNull("stopped_by") || !json.has("stopped_by"))
                    ? null : json.getString("stopped_by");
            String stoppedReason = (json.isNull("stopped_reason") || !json.has("stopped_reason"))
                    ? null : json.getString("stopped_reason");
            return new TrialRecord(active, mode, deadlineMs, endElapsed, writtenElapsed,
                    connected, stoppedBy, stoppedReason, optLongOrNull(json, "stopped_at_ms"));
        } catch (Exception ignored) {
            // Malformed JSON or a value of the wrong type, such as deadline_ms holding text that
            // getLong cannot parse, makes the whole record null.
            return null;
        }
    }

    public static final Long optLongOrNull(JSONObject json, String key) throws JSONException {
        // Returns null for a missing key or a JSON null, so callers can tell absence from zero.
        if ((json.isNull(key) || !json.has(key)) ? false : true) {
            return Long.valueOf(json.getLong(key));
        }
        return null;
    }

    public static TrialRecord readSessionState(File file) {
        try {
            // A missing path or a directory returns null without any read.
            if (file.isFile()) return parseSessionState(FileIo.readText(file, Charsets.UTF_8));
            return null;
        } catch (Exception ignored) {
            return null;
        }
    }

    // Writes through a temporary file and renames it; falls back to writing the file directly.
    public static void writeSessionState(File file, TrialRecord trialRecord) {
        Intrinsics.checkNotNullParameter(file, "file");
        try {
            File parentFile = file.getParentFile();
            // The temporary file sits beside the target, so the rename stays within one directory.
            File tempFile = new File(parentFile, file.getName() + ".tmp");
            String json = trialRecord.toJson();
            Charset charset = Charsets.UTF_8;
            FileIo.writeText(tempFile, json, charset);
            if (tempFile.renameTo(file)) return;
            // When the rename fails, the record is written straight to the target, with its JSON
            // built again, and then the temporary file is removed.
            FileIo.writeText(file, trialRecord.toJson(), charset);
            tempFile.delete();
        } catch (Exception ignored) {
        }
    }
}
