/*
 * Deferred action whose kind, fixed at construction, picks one operation on dir: kind 0 deletes
 * the always-on store file and its temp copy, kind 1 reads a string list from dir through
 * NoticeFiles, and any other kind deletes dir itself.
 */
package app.ultra;

import java.io.File;
import java.util.concurrent.locks.ReentrantLock;
import kotlin.jvm.functions.Function0;

public final class AlwaysOnCleaner implements Function0 {
    public final int kind;
    public final File dir;

    public AlwaysOnCleaner(File dir, int kind) {
        this.kind = kind;
        this.dir = dir;
    }

    @Override
    public final Object invoke() {
        File file = this.dir;
        switch (this.kind) {
            case 0:
                File tmpFile = new File(file, "ultra-always-on.json.tmp");
                ReentrantLock storeLock = AlwaysOnStore.lock;
                File jsonFile = new File(file, "ultra-always-on.json");
                tmpFile.delete();
                jsonFile.delete();
                // Success means neither file exists afterwards, so a file that was already absent
                // still counts as removed.
                return Boolean.valueOf(!jsonFile.exists() && !tmpFile.exists());
            case 1:
                NoticeFiles scanner = NoticeFiles.INSTANCE;
                return NoticeFiles.readStringList(file);
            default:
                return Boolean.valueOf(file.delete());
        }
    }
}
