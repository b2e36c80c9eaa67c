/*
 * Static file helpers for running a task under a cross-process file lock, reading a JSON array of
 * strings from a file, and reading this process's resident memory from /proc. withFileLock first
 * serialises callers in this process on the INSTANCE monitor and then takes an OS-level exclusive
 * lock on a sibling .lock file, so the task holds both. readStringList falls back to an empty list
 * and readResidentMemoryMb to -1 instead of throwing. A shared single-thread executor is also held
 * as a static field.
 */
package app.ultra;

import app.runner.Closeables;
import app.runner.IntRanges;
import app.wireguard.NamedThreadFactory;

import kotlin.jvm.functions.Function0;
import collections.ReaderLines;
import errors.ThrowableUtils;
import app.io.FileIo;
import ranges.IntSpan;
import ranges.IntSpanIterator;
import sequences.OnceSequence;
import sequences.Sequences;
import support.ServiceRegistry;
import kotlin.text.Charsets;
import kotlin.text.Regex;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import kotlin.jvm.functions.Function0;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class NoticeFiles {
    public static final NoticeFiles INSTANCE = new NoticeFiles();
    /**
     * One worker thread, so tasks submitted here run one at a time in submission order.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor(new NamedThreadFactory(1));

    // Runs the task under an exclusive lock on "<name>.lock" next to the file
    public static Object withFileLock(File file, Function0 actionTask) {
        try {
            // The parent directory is created first so the lock file can be opened; if creation
            // fails, opening the RandomAccessFile below throws instead.
            File parentFile = file.getParentFile();
            if (parentFile != null) {
                parentFile.mkdirs();
            }
            // Mode "rw" creates the lock file when absent, and nothing here deletes it afterwards.
            RandomAccessFile randomAccessFile = new RandomAccessFile(new File(file.getParentFile(), ServiceRegistry.concat(file.getName(), ".lock")), "rw");
            Throwable cause = null;
            try {
                Object objC;
                // The task runs holding both the INSTANCE monitor and the file lock. The monitor
                // comes first, so a second thread of this process waits for it: lock() throws on
                // a lock this process already holds.
                synchronized (INSTANCE) {
                    // lock() blocks until any other process holding the same file's lock releases
                    // it.
                    FileLock fileLockLock = randomAccessFile.getChannel().lock();
                    try {
                        objC = actionTask.invoke();
                    } catch (Throwable error) {
                        // On failure the lock is closed before rethrowing, and a close error is
                        // attached as suppressed so the task's own error stays primary.
                        if (fileLockLock != null) {
                            try {
                                fileLockLock.close();
                            } catch (Throwable closeError) {
                                ThrowableUtils.addSuppressed(error, closeError);
                            }
                        }
                        throw error;
                    }
                    if (fileLockLock != null) {
                        fileLockLock.close();
                    }
                }
                return objC;
            } catch (Throwable failure) {
                // Remembered so closeFinally attaches any close error to this failure instead of
                // replacing it.
                cause = failure;
                throw failure;
            } finally {
                Closeables.closeFinally(randomAccessFile, cause);
            }
        } catch (Throwable th) {
            // Checked exceptions leave through rethrow unwrapped, so callers see the original
            // type.
            throw NoticeFiles.<RuntimeException>rethrow(th);
        }
    }

    public static List<String> readStringList(File file) {
        List<String> list = CollectionsKt.emptyList();
        // Any read or parse error falls back to the empty list, so a corrupt file reads the same
        // as a missing one.
        try {
            if (file.isFile()) {
                JSONArray entries = new JSONArray(FileIo.readText(file, Charsets.UTF_8));
                IntSpan span = IntRanges.between(0, entries.length());
                ArrayList<String> names = new ArrayList<>();
                IntSpanIterator it = (IntSpanIterator) span.iterator();
                while (it.hasMore) {
                    // Entries for which optString returns null are skipped.
                    String name = entries.optString(it.nextInt(), null);
                    if (name != null) {
                        names.add(name);
                    }
                }
                list = names;
            }
        } catch (Exception unused) {
        }
        return list;
    }

    // Resident set size of this process in MB, or -1 when unavailable
    public static int readResidentMemoryMb() {
        BufferedReader bufferedReader;
        try {
            // Failure to open /proc/self/status, such as on a system without procfs, reports -1.
            bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(new File("/proc/self/status")), Charsets.UTF_8), 8192);
        } catch (Exception unused) {
            return -1;
        }
        int residentMb;
        try {
            // Scans lines case-sensitively for the first one starting with VmRSS:, leaving line
            // null when none does.
            Iterator lines = ((OnceSequence) Sequences.once(new ReaderLines(2, bufferedReader))).iterator();
            Object line;
            while (true) {
                if (!lines.hasNext()) {
                    line = null;
                    break;
                }
                line = lines.next();
                if (StringsKt.startsWith((String) line, "VmRSS:", false)) {
                    break;
                }
            }
            String vmRssLine = (String) line;
            // The value is the second whitespace-separated token: for "VmRSS:   204800 kB" that is
            // 204800.
            String kilobytes = vmRssLine != null ? (String) CollectionsKt.getOrNull(new Regex("\\s+").split(vmRssLine, 0), 1) : null;
            // Kilobytes become whole megabytes by integer division: 204800 / 1024 = 200, and 1023
            // kB gives 0. A non-numeric token throws and ends up as -1.
            residentMb = kilobytes != null ? (int) (Long.parseLong(kilobytes) / 1024) : -1;
        } catch (Throwable th) {
            // The reader is closed and th is rethrown into the inner catch, which maps any
            // Exception to -1; Errors still propagate.
            try {
                Closeables.closeFinally(bufferedReader, th);
                throw th;
            } catch (Exception unused) {
                return -1;
            }
        }
        try {
            // The reader is also closed on success, and a close failure turns the result into -1.
            Closeables.closeFinally(bufferedReader, null);
            return residentMb;
        } catch (Exception unused2) {
            return -1;
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
