/*
 * Keeps notice state as one JSON object in state.json inside a given directory, and guards each
 * update with a non-blocking lock on notice.lock. Most operations build a Function2 task and pass
 * it to runLocked. runLocked loads or initialises the state, checks its schema version and hands
 * the task the state plus a FileTask that tasks call to save; the task's return value becomes the
 * result. A busy lock, a redirected path, an oversized or unparsable file or any exception yields
 * the caller's fallback, so callers cannot tell contention from failure. Static helpers append a
 * bounded outcome history and compare stored configuration tokens.
 */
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

public final class NoticeStateStore {
    /**
     * Directory holding notice.lock and state.json; runLocked creates it on first use.
     */
    public final File directory;

    public NoticeStateStore(File file) {
        this.directory = file;
    }

    /**
     * Runs a NoticeDispatch task built from these arguments under the state lock. Its Boolean
     * result is unboxed and discarded, so a busy lock or failure goes unnoticed by the caller.
     */
    public final void storeConfiguration(BlockNoticeConfiguration configuration, String generation, long nowMillis, NoticeDispatcher dispatcher) {
        Intrinsics.checkNotNullParameter(configuration, "configuration");
        Intrinsics.checkNotNullParameter(generation, "generation");
        ((Boolean) runLocked(Boolean.FALSE, new NoticeDispatch(this, configuration, generation, nowMillis, dispatcher))).booleanValue();
    }

    /**
     * Returns the StateSaveFunction task's result, or false when the lock is busy or the state
     * cannot be loaded.
     */
    public final boolean tryIssue(BlockNoticeConfiguration blockNoticeConfiguration) {
        Intrinsics.checkNotNullParameter(blockNoticeConfiguration, "configuration");
        return ((Boolean) runLocked(Boolean.FALSE, new StateSaveFunction(this, blockNoticeConfiguration))).booleanValue();
    }

    // Runs the update on state.json while holding notice.lock; returns the fallback when the lock is busy or anything fails
    public final Object runLocked(Object fallback, Function2 stateUpdate) {
        File directory = this.directory;
        try {
            // A missing directory that cannot be created returns the fallback before any file is
            // opened.
            if (!directory.isDirectory() && !directory.mkdirs()) {
                return fallback;
            }
            // Because the directory is canonicalised first, the checks below fail only when the
            // file name itself resolves elsewhere, such as a symbolic link.
            File canonicalDirectory = directory.getCanonicalFile();
            File lockFile = new File(canonicalDirectory, "notice.lock");
            // Refuse files reached through links outside the directory
            if (!Intrinsics.areEqual(lockFile.getCanonicalFile(), lockFile)) {
                throw new IllegalStateException("Check failed.");
            }
            // Mode "rw" creates notice.lock when absent; nothing is written to it here.
            RandomAccessFile randomAccessFile = new RandomAccessFile(lockFile, "rw");
            Throwable cause = null;
            try {
                FileLock lock = null;
                try {
                    // tryLock returns null when another process holds the lock and throws
                    // OverlappingFileLockException when this JVM already does. Both cases return
                    // the fallback instead of waiting.
                    lock = randomAccessFile.getChannel().tryLock();
                } catch (OverlappingFileLockException unused) {
                }
                if (lock == null) {
                    return fallback;
                }
                Object result;
                try {
                    File stateFile = new File(canonicalDirectory, "state.json");
                    if (!Intrinsics.areEqual(stateFile.getCanonicalFile(), stateFile)) {
                        throw new IllegalStateException("Check failed.");
                    }
                    JSONObject state = null;
                    // A missing file starts fresh state {"schema_version":1,"counter":0}, which is
                    // only saved if the task saves it.
                    if (!stateFile.exists()) {
                        state = new JSONObject().put("schema_version", 1).put("counter", 0);
                    } else if (stateFile.isFile()) {
                        long size = stateFile.length();
                        // Only files of 1 to 524288 bytes are parsed. An empty or larger file, or
                        // a non-file at that path, leaves state null and gives the fallback.
                        if (1 <= size && size < 524289L) {
                            state = InputValidators.parseJsonObject(524288, FileIo.readText(stateFile, Charsets.UTF_8));
                        }
                    }
                    // The task runs only when schema_version equals Integer 1, so a value parsed
                    // as another number type or as the string "1" gives the fallback.
                    result = (state == null || !Intrinsics.areEqual(state.opt("schema_version"), Integer.valueOf(1))) ? fallback : stateUpdate.invoke(state, new FileTask(canonicalDirectory, 6, stateFile));
                } finally {
                    // The lock is released even when the task throws; an Exception then reaches
                    // the outer catch and becomes the fallback.
                    lock.release();
                }
                return result;
            } catch (Throwable th) {
                cause = th;
                throw th;
            } finally {
                Closeables.closeFinally(randomAccessFile, cause);
            }
        } catch (Exception unused) {
            return fallback;
        }
    }

    /**
     * getClass() serves as a null check on the store. The NoticeIssue task's Boolean result is
     * discarded.
     */
    public static void acknowledge(NoticeStateStore noticeStateStore, BlockNoticeConfiguration configuration, String permission) {
        long now = System.currentTimeMillis();
        noticeStateStore.getClass();
        Intrinsics.checkNotNullParameter(configuration, "configuration");
        ((Boolean) noticeStateStore.runLocked(Boolean.FALSE, new NoticeIssue(noticeStateStore, configuration, permission, now))).booleanValue();
    }

    /**
     * Returns the ConfigStateUpdate task's result, or false on a busy lock or load failure;
     * actionTask is handed to that task, not invoked here.
     */
    public final boolean clearIfMatches(String ownerEpoch, String commandNonce, Function0 actionTask) {
        return ((Boolean) runLocked(Boolean.FALSE, new ConfigStateUpdate(ownerEpoch, commandNonce, this, actionTask))).booleanValue();
    }

    /**
     * True only when owner epoch, command nonce and auth binding all match; a null configuration
     * or a null argument gives false.
     */
    public static final boolean isSameConfiguration(String ownerEpoch, String commandNonce, String authBinding, BlockNoticeConfiguration configuration) {
        return configuration != null && configuration.ownerEpoch.equals(ownerEpoch) && configuration.commandNonce.equals(commandNonce) && configuration.authBinding.equals(authBinding);
    }

    /**
     * The snapshot is read under the lock, with the current time used for freshness. On a busy
     * lock or failure a new JsonDefaults.defaultStatus() object is returned instead.
     */
    public static JSONObject loadSnapshot(NoticeStateStore noticeStateStore, String ownerEpoch, String commandNonce) throws JSONException {
        long now = System.currentTimeMillis();
        return (JSONObject) noticeStateStore.runLocked(JsonDefaults.defaultStatus(), new NoticeStateTask(noticeStateStore, ownerEpoch, commandNonce, now));
    }

    /**
     * Mutates state in place and writes nothing, so saving is left to the caller.
     */
    public static void appendOutcome(JSONObject state, String stage, long timestamp) throws JSONException {
        // Only these four stage names pass; any other value, including null, throws
        // IllegalArgumentException.
        if (!SetsKt.setOf(new String[]{"permission_denied", "permission_unknown", "os_submitted", "os_submission_failed"}).contains(stage)) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        if (timestamp <= 0) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        long sequence = state.optLong("outcome_sequence", 0L);
        // A negative counter is rejected, as is one at Long.MAX_VALUE, where adding 1 would
        // overflow.
        if (sequence < 0 || sequence >= Long.MAX_VALUE) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        JSONArray outcomes = state.optJSONArray("outcomes");
        if (outcomes == null) {
            outcomes = new JSONArray();
        }
        // Keep at most the latest 100 outcomes
        while (outcomes.length() >= 100) {
            // Index 0 holds the oldest entry; with 100 stored, one is removed so that the append
            // below leaves 100.
            outcomes.remove(0);
        }
        // Sequence numbers start at 1: a state without outcome_sequence gets seq 1, then 2, and so
        // on.
        long nextSequence = sequence + 1;
        outcomes.put(new JSONObject().put("seq", nextSequence).put("stage", stage).put("ts", timestamp));
        state.put("outcome_sequence", nextSequence).put("outcomes", outcomes);
        // The snapshot receives the same array object, so later appends to this in-memory state
        // show up there too.
        JSONObject snapshot = state.optJSONObject("snapshot");
        if (snapshot != null) {
            snapshot.put("native_notice_outcomes", outcomes);
        }
    }

    /**
     * Returns the NoticeDispatch task's result, or false on a busy lock or failure; noticeSnapshot
     * is passed on without a null check.
     */
    public static boolean saveSnapshot(NoticeStateStore noticeStateStore, BlockNoticeConfiguration configuration, NoticeSnapshot noticeSnapshot, String appliedPayload) {
        long now = System.currentTimeMillis();
        noticeStateStore.getClass();
        Intrinsics.checkNotNullParameter(configuration, "configuration");
        Intrinsics.checkNotNullParameter(appliedPayload, "appliedPayload");
        return ((Boolean) noticeStateStore.runLocked(Boolean.FALSE, new NoticeDispatch(noticeStateStore, configuration, appliedPayload, noticeSnapshot, now))).booleanValue();
    }

    public static boolean matchesConfiguration(JSONObject state, String ownerEpoch, String commandNonce) {
        // Both tokens must pass isHexOfLength, with limits 64 and 32. Unlike isSameConfiguration,
        // the endpoint key is not compared.
        if (InputValidators.isHexOfLength(64, ownerEpoch) && InputValidators.isHexOfLength(32, commandNonce)) {
            // When parseSettings returns null for a missing or unparsable configuration, the
            // result is false.
            BlockNoticeConfiguration storedConfig = SettingsParser.parseSettings(state.optJSONObject("configuration"));
            if (storedConfig != null && storedConfig.ownerEpoch.equals(ownerEpoch) && storedConfig.commandNonce.equals(commandNonce)) {
                return true;
            }
        }
        return false;
    }
}
