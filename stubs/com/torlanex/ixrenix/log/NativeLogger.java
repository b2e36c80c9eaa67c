// Stand-in for the ixrenix VPN library's native log bridge: holds the level the core logs at.
package com.torlanex.ixrenix.log;

public final class NativeLogger {
    public static final Companion Companion = new Companion();
    public static volatile NativeLoggerLevel level = NativeLoggerLevel.INFO;

    public static final class Companion {
        public void setDefaultLogLevel(NativeLoggerLevel value) {
            level = value;
        }
    }
}
