package app.audio;

import app.callbacks.Callback;

/** Answers a channel call with a flag; posted to the main thread. */
public final class FlagTask implements Runnable {
    public final Callback callback;
    public final boolean value;
    public final int kind;

    public FlagTask(Callback callback, boolean value, int kind) {
        this.callback = callback;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public final void run() {
        this.callback.reply(Boolean.valueOf(this.value));
    }
}
