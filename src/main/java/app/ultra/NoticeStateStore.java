package app.ultra;

import app.net.InputValidators;
import app.net.JsonDefaults;
import app.net.SettingsParser;
import app.runner.Closeables;
import app.vpn.NoticeDispatcher;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import files.FileTask;
import app.io.FileIo;
import kotlin.text.Charsets;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import kotlin.jvm.functions.Function0;
import kotlin.collections.SetsKt;

/**
 * State is kept in state.json inside the directory. Every read and write goes through runLocked,
 * which holds notice.lock.
 */
public final class NoticeStateStore {
    public final File directory;

    public NoticeStateStore(File file) {
        this.directory = file;
    }

    public final void storeConfiguration(BlockNoticeConfiguration configuration, String generation, long nowMillis, NoticeDispatcher dispatcher) {
        Intrinsics.checkNotNullParameter(configuration, "configuration");
        Intrinsics.checkNotNullParameter(generation, "generation");
        ((Boolean) runLocked(Boolean.FALSE, new NoticeDispatch(this, configuration, generation, nowMillis, dispatcher))).booleanValue();
    }

    public final boolean tryIssue(BlockNoticeConfiguration blockNoticeConfiguration) {
        Intrinsics.checkNotNullParameter(blockNoticeConfiguration, "configuration");
        return ((Boolean) runLocked(Boolean.FALSE, new StateSaveFunction(this, blockNoticeConfiguration))).booleanValue();
    }

    // Runs the update on state.json while holding notice.lock; returns the fallback when the lock is busy or anything fails
    public final Object runLocked(Object obj, Function2 stateUpdate) {
        File directory = this.directory;
        try {
            // If the directory is missing and cannot be created, the fallback is returned.
            if (!directory.isDirectory() && !directory.mkdirs()) {
                return obj;
            }
            // Canonical base, so the equality checks below detect a path that resolves elsewhere.
            File canonicalFile = directory.getCanonicalFile();
            File file = new File(canonicalFile, "notice.lock");
            // Refuse files reached through links outside the directory
            if (!Intrinsics.areEqual(file.getCanonicalFile(), file)) {
                throw new IllegalStateException("Check failed.");
            }
            RandomAccessFile randomAccessFile = new RandomAccessFile(file, "rw");
            Throwable cause = null;
            try {
                FileLock fileLockTryLock = null;
                try {
                    // tryLock does not wait. Null (another process holds it) and the overlap
                    // exception (this JVM already holds it) are both treated as busy.
                    fileLockTryLock = randomAccessFile.getChannel().tryLock();
                } catch (OverlappingFileLockException unused) {
                }
                if (fileLockTryLock == null) {
                    return obj;
                }
                Object result;
                try {
                    File file2 = new File(canonicalFile, "state.json");
                    if (!Intrinsics.areEqual(file2.getCanonicalFile(), file2)) {
                        throw new IllegalStateException("Check failed.");
                    }
                    JSONObject state = null;
                    // A missing state file starts as an in-memory state with counter 0. Nothing is
                    // written here.
                    if (!file2.exists()) {
                        state = new JSONObject().put("schema_version", 1).put("counter", 0);
                    } else if (file2.isFile()) {
                        long length = file2.length();
                        // Empty files and files over 524288 bytes leave state null, so the
                        // fallback is returned.
                        if (1 <= length && length < 524289L) {
                            state = InputValidators.parseJsonObject(524288, FileIo.readText(file2, Charsets.UTF_8));
                        }
                    }
                    // Any schema_version other than 1 returns the fallback without calling the
                    // update.
                    result = (state == null || !Intrinsics.areEqual(state.opt("schema_version"), Integer.valueOf(1))) ? obj : stateUpdate.invoke(state, new FileTask(canonicalFile, 6, file2));
                } finally {
                    fileLockTryLock.release();
                }
                return result;
            } catch (Throwable th) {
                cause = th;
                throw th;
            } finally {
                Closeables.closeFinally(randomAccessFile, cause);
            }
        } catch (Exception unused) {
            return obj;
        }
    }

    public static void acknowledge(NoticeStateStore noticeStateStore, BlockNoticeConfiguration blockNoticeConfiguration, String str) {
        long jCurrentTimeMillis = System.currentTimeMillis();
        noticeStateStore.getClass();
        Intrinsics.checkNotNullParameter(blockNoticeConfiguration, "configuration");
        ((Boolean) noticeStateStore.runLocked(Boolean.FALSE, new NoticeIssue(noticeStateStore, blockNoticeConfiguration, str, jCurrentTimeMillis))).booleanValue();
    }

    public final boolean clearIfMatches(String str, String str2, Function0 actionTask) {
        return ((Boolean) runLocked(Boolean.FALSE, new ConfigStateUpdate(str, str2, this, actionTask))).booleanValue();
    }

    public static final boolean isSameConfiguration(String str, String str2, String str3, BlockNoticeConfiguration blockNoticeConfiguration) {
        // A null configuration is never the same. Owner epoch, nonce and endpoint key must all
        // match.
        return blockNoticeConfiguration != null && blockNoticeConfiguration.ownerEpoch.equals(str) && blockNoticeConfiguration.commandNonce.equals(str2) && blockNoticeConfiguration.authBinding.equals(str3);
    }

    public static JSONObject loadSnapshot(NoticeStateStore noticeStateStore, String str, String str2) throws JSONException {
        long jCurrentTimeMillis = System.currentTimeMillis();
        // If the lock is busy or reading fails, the caller gets the default status instead of a
        // snapshot.
        return (JSONObject) noticeStateStore.runLocked(JsonDefaults.defaultStatus(), new NoticeStateTask(noticeStateStore, str, str2, jCurrentTimeMillis));
    }

    /**
     * stage must be one of the four names and ts must be positive. The stored sequence must lie in
     * [0, Long.MAX_VALUE - 1] so the increment cannot overflow.
     */
    public static void appendOutcome(JSONObject jSONObject, String str, long j) throws JSONException {
        if (!SetsKt.setOf(new String[]{"permission_denied", "permission_unknown", "os_submitted", "os_submission_failed"}).contains(str)) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        if (j <= 0) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        long jOptLong = jSONObject.optLong("outcome_sequence", 0L);
        if (jOptLong < 0 || jOptLong >= Long.MAX_VALUE) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        JSONArray jSONArrayOptJSONArray = jSONObject.optJSONArray("outcomes");
        // A missing or non-array outcomes value starts a new list.
        if (jSONArrayOptJSONArray == null) {
            jSONArrayOptJSONArray = new JSONArray();
        }
        // Keep at most the latest 100 outcomes
        while (jSONArrayOptJSONArray.length() >= 100) {
            jSONArrayOptJSONArray.remove(0);
        }
        // For example, outcome_sequence 7 gives the new entry seq 8 and stores 8 back.
        long j2 = jOptLong + 1;
        jSONArrayOptJSONArray.put(new JSONObject().put("seq", j2).put("stage", str).put("ts", j));
        jSONObject.put("outcome_sequence", j2).put("outcomes", jSONArrayOptJSONArray);
        JSONObject jSONObjectOptJSONObject = jSONObject.optJSONObject("snapshot");
        if (jSONObjectOptJSONObject != null) {
            // The snapshot, if present, is given the trimmed outcome list as well.
            jSONObjectOptJSONObject.put("native_notice_outcomes", jSONArrayOptJSONArray);
        }
    }

    public static boolean saveSnapshot(NoticeStateStore noticeStateStore, BlockNoticeConfiguration blockNoticeConfiguration, NoticeSnapshot noticeSnapshot, String str) {
        long jCurrentTimeMillis = System.currentTimeMillis();
        noticeStateStore.getClass();
        Intrinsics.checkNotNullParameter(blockNoticeConfiguration, "configuration");
        Intrinsics.checkNotNullParameter(str, "appliedPayload");
        return ((Boolean) noticeStateStore.runLocked(Boolean.FALSE, new NoticeDispatch(noticeStateStore, blockNoticeConfiguration, str, noticeSnapshot, jCurrentTimeMillis))).booleanValue();
    }

    public static boolean matchesConfiguration(JSONObject jSONObject, String str, String str2) {
        // Both tokens must pass isHexOfLength, with limits 64 and 32. Unlike isSameConfiguration,
        // the endpoint key is not compared.
        if (InputValidators.isHexOfLength(64, str) && InputValidators.isHexOfLength(32, str2)) {
            BlockNoticeConfiguration blockNoticeConfiguration = SettingsParser.parseSettings(jSONObject.optJSONObject("configuration"));
            if (blockNoticeConfiguration != null && blockNoticeConfiguration.ownerEpoch.equals(str) && blockNoticeConfiguration.commandNonce.equals(str2)) {
                return true;
            }
        }
        return false;
    }
}
