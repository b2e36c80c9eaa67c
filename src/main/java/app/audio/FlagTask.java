package app.audio;

import io.flutter.plugin.common.MethodChannel;

/** Answers a channel call with a flag; posted to the main thread. */
public final class FlagTask implements Runnable {
    public final MethodChannel.Result callback;
    public final boolean value;
    public final int kind;

    public FlagTask(MethodChannel.Result callback, boolean value, int kind) {
        this.callback = callback;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public final void run() {
        this.callback.success(Boolean.valueOf(this.value));
    }
}
