// Stand-in for media3 DefaultAudioSink's shared release-executor state (renamed), called members only.
package app.audio;

import java.util.concurrent.ExecutorService;

public final class ExecutorPool {
    public static final Object lock = new Object();
    public static ExecutorService executor;
    public static int refCount;
}
