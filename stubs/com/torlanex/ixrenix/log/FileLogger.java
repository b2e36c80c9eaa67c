// Stand-in for the ixrenix VPN library's file logger: appends "LEVEL message" lines to its file.
package com.torlanex.ixrenix.log;

import com.torlanex.ixrenix.Logger;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public final class FileLogger {
    public final File file;

    public FileLogger(File file) {
        this.file = file;
    }

    public static void b(FileLogger logger, Logger.LogLevel level, String message) {
        synchronized (logger) {
            try (FileWriter out = new FileWriter(logger.file, true)) {
                out.write(level + " " + message + "\n");
            } catch (IOException ignored) {
            }
        }
    }
}
