/*
 * Whatever thread runs this answers the call. value goes to success unchanged, null included, so a
 * null value answers the channel with null.
 */
package callbacks;

import io.flutter.plugin.common.MethodChannel;

/** Answers a channel call with a result (kind 16: the autofix proxy that started, or null). */
public final class ResultRunnable implements Runnable {
    public final MethodChannel.Result callback;
    public final int kind;
    public final Object value;

    public ResultRunnable(MethodChannel.Result callback, int kind, Object value) {
        this.callback = callback;
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final void run() {
        this.callback.success(this.value);
    }
}
