package app.tasks;

import app.callbacks.Callback;

/** Answers a channel call with a value; posted to the main thread. */
public final class ValueTask implements Runnable {
    public final Callback callback;
    public final int kind;
    public final Object value;

    public ValueTask(Callback callback, int kind, Object value) {
        this.callback = callback;
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final void run() {
        this.callback.reply(this.value);
    }
}
