/*
 * invoke writes state.toString() as UTF-8 into the target's name plus .tmp in directory. It
 * narrows the file's permissions before the rename and returns Unit.
 */
package files;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import kotlin.jvm.functions.Function1;

/**
 * The notice store's save callback (kind 6): writes the state to a temporary file in the directory,
 * owner-only, then moves it over the target, so a reader sees the old state or the new one.
 */
public final class FileTask implements Function1 {
    public final File directory;
    public final int kind;
    public final File target;

    public FileTask(File directory, int kind, File target) {
        this.directory = directory;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object invoke(Object state) {
        // When directory holds the target, the rename stays on one file system, which ATOMIC_MOVE
        // needs. A .tmp file left over from an earlier failure is simply overwritten, because
        // Files.write truncates by default.
        File temp = new File(directory, target.getName() + ".tmp");
        try {
            Files.write(temp.toPath(), state.toString().getBytes(kotlin.text.Charsets.UTF_8));
            // Each permission is first cleared for everyone and then granted back to the owner
            // only, so the file is read-write for its owner before it appears as the target.
            temp.setReadable(false, false);
            temp.setReadable(true, true);
            temp.setWritable(false, false);
            temp.setWritable(true, true);
            Files.move(temp.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
        } catch (IOException e) {
            // A failed save fails the whole update; runLocked answers its fallback.
            temp.delete();
            throw new UncheckedIOException(e);
        }
        return kotlin.Unit.INSTANCE;
    }
}
