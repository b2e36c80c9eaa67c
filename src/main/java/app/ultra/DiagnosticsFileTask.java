/*
 * Does one file operation chosen by kind wherever run() is called, then posts the reply to the
 * host's mainHandler so that the Flutter result is answered on that handler's thread. Kinds 0 and
 * the default case work on ultra-diagnostics.json under NoticeFiles.withFileLock, kind 1 reads
 * ultra_blocked.json, kind 2 empties it, and kind 3 runs a cleaner over the no-backup directory
 * under AlwaysOnStore.withFileLock. Each branch catches any Exception and still posts a reply,
 * using an empty list, "[]" or false when the work fails.
 */
package app.ultra;

import android.content.Context;

import java.io.File;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import app.audio.FlagTask;
import io.flutter.plugin.common.MethodChannel;
import app.elbenia.channel.CallbackRunnable;
import kotlin.jvm.internal.Intrinsics;
import app.io.FileIo;
import app.results.CompletionTask;
import app.tasks.ValueTask;
import kotlin.text.Charsets;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

/** Runs the host's file reads and writes and posts each result through its handler. */
public final class DiagnosticsFileTask implements Runnable {
    public final int kind;
    public final VpnMethodHandler host;
    public final MethodChannel.Result callback;

    public DiagnosticsFileTask(VpnMethodHandler host, MethodChannel.Result callback, int kind) {
        this.kind = kind;
        this.host = host;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Defaults reported when a step fails or finds nothing: an empty JSON array string for
        // kind 1 and false for kind 3.
        String blocked = "[]";
        boolean result = false;
        switch (this.kind) {
            case 0:
                List<?> list;
                Context context = this.host.activity;
                try {
                    NoticeFiles notices = NoticeFiles.INSTANCE;
                    File file = new File(context.getFilesDir(), "ultra-diagnostics.json");
                    // The file-lock helper hands back whatever the cleaner returns, cast here to a
                    // List; any failure, including a failed cast, is replaced by an empty list.
                    list = (List<?>) NoticeFiles.withFileLock(file, new AlwaysOnCleaner(file, 1));
                } catch (Exception e) {
                    list = CollectionsKt.emptyList();
                }
                this.host.mainHandler.post(new ValueTask(this.callback, 15, list));
                return;
            case 1:
                MethodChannel.Result callback = this.callback;
                Context readContext = this.host.activity;
                try {
                    File blockedFile = new File(readContext.getFilesDir(), "ultra_blocked.json");
                    // A missing path, or one that is a directory, leaves the "[]" default in
                    // place.
                    if (!blockedFile.isFile()) {
                        blockedFile = null;
                    }
                    if (blockedFile != null) {
                        String text = FileIo.readText(blockedFile, Charsets.UTF_8);
                        // Only text whose first character is '[' is passed on, so anything else,
                        // including text with leading whitespace, falls back to "[]".
                        if (!StringsKt.startsWith(text, "[", false)) {
                            text = null;
                        }
                        if (text != null) {
                            blocked = text;
                        }
                    }
                } catch (Exception e) {
                }
                this.host.mainHandler.post(new CallbackRunnable(callback, blocked, 2));
                return;
            case 2:
                Context clearContext = this.host.activity;
                try {
                    FileIo.writeText(new File(clearContext.getFilesDir(), "ultra_blocked.clear"), "1");
                    File listFile = new File(clearContext.getFilesDir(), "ultra_blocked.json");
                    File tmpFile = new File(clearContext.getFilesDir(), "ultra_blocked.json.tmp");
                    // The empty list is written to a temporary file and renamed over the real one;
                    // if the rename fails, "[]" is written directly to the list file and the
                    // temporary file is deleted.
                    FileIo.writeText(tmpFile, "[]");
                    if (!tmpFile.renameTo(listFile)) {
                        FileIo.writeText(listFile, "[]");
                        tmpFile.delete();
                    }
                } catch (Exception e) {
                }
                this.host.mainHandler.post(new CompletionTask(this.callback, 3));
                return;
            case 3:
                try {
                    ReentrantLock lock = AlwaysOnStore.lock;
                    File noBackupDir = this.host.activity.getNoBackupFilesDir();
                    Intrinsics.checkNotNullExpressionValue(noBackupDir, "getNoBackupFilesDir(...)");
                    Boolean bool = (Boolean) AlwaysOnStore.withFileLock(noBackupDir, new AlwaysOnCleaner(noBackupDir, 0));
                    // A null from the locked cleaner keeps result false, as does any exception.
                    if (bool != null) {
                        result = bool.booleanValue();
                    }
                } catch (Exception e) {
                }
                this.host.mainHandler.post(new FlagTask(this.callback, result, 2));
                return;
            default:
                try {
                    NoticeFiles diagnostics = NoticeFiles.INSTANCE;
                    File diagnosticsFile = new File(this.host.activity.getFilesDir(), "ultra-diagnostics.json");
                    NoticeFiles.withFileLock(diagnosticsFile, new AlwaysOnCleaner(diagnosticsFile, 2));
                } catch (Exception e) {
                }
                this.host.mainHandler.post(new CompletionTask(this.callback, 4));
                return;
        }
    }
}
