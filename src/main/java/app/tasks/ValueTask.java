/*
 * Carries a channel result together with the value to send, so the reply can be made later on the
 * main thread. The value may be null, and as with any Result the task must run only once.
 */
package app.tasks;

import io.flutter.plugin.common.MethodChannel;

/** Answers a channel call with a value; posted to the main thread. */
public final class ValueTask implements Runnable {
    public final MethodChannel.Result callback;
    public final int kind;
    public final Object value;

    public ValueTask(MethodChannel.Result callback, int kind, Object value) {
        this.callback = callback;
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final void run() {
        this.callback.success(this.value);
    }
}
