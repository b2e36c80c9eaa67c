// Stand-in for the ixrenix VPN library's logger: every line goes to the one callback set.
package com.torlanex.ixrenix;

public class Logger {
    public static final Companion Companion = new Companion();
    static volatile Callback callback;

    private final String tag;

    public Logger(String tag) {
        this.tag = tag;
    }

    public void error(String message) {
        log(LogLevel.ERROR, message);
    }

    void log(LogLevel level, String message) {
        Callback target = callback;
        if (target != null && level.ordinal() <= com.torlanex.ixrenix.log.NativeLogger.level.ordinal()) {
            target.log(level, tag + ": " + message);
        }
    }

    public static final class Companion {
        public void setCallback(Callback callback) {
            Logger.callback = callback;
        }
    }

    public interface Callback {
        void log(LogLevel level, String message);
    }

    public enum LogLevel { ERROR, WARN, INFO, DEBUG, TRACE }
}
