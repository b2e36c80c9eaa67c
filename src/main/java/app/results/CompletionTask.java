/*
 * Holds a pending channel result and, when run, reports success with null. Flutter rejects a
 * second reply to the same Result, so each task must run only once.
 */
package app.results;

import io.flutter.plugin.common.MethodChannel;

/** Answers a channel call that has no value (null) once its work is done; posted to the main thread. */
public final class CompletionTask implements Runnable {
    public final MethodChannel.Result callback;
    public final int kind;

    public CompletionTask(MethodChannel.Result callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final void run() {
        this.callback.success(null);
    }
}
