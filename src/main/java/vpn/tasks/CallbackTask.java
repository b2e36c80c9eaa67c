/*
 * A Runnable that answers a Flutter method call with one boxed Long; kind only tags the caller and
 * does not change the reply.
 */
package vpn.tasks;

import io.flutter.plugin.common.MethodChannel;

/**
 * Answers the Xray delay call with the measured delay in milliseconds (-1: none measured). Kind 1
 * is VpnTask type 0's reply, kind 0 DispatchRunnable kind 2's.
 */
public final class CallbackTask implements Runnable {
    public final MethodChannel.Result callback;
    public final long delayMs;
    public final int kind;

    public CallbackTask(MethodChannel.Result callback, long delayMs, int kind) {
        this.callback = callback;
        this.delayMs = delayMs;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // The value is sent as given, so -1 reaches the Dart side unchanged.
        this.callback.success(Long.valueOf(this.delayMs));
    }
}
