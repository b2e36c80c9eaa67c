package callbacks;

import flutterchannel.Callback;

/** Answers a channel call with a result (kind 16: the autofix proxy that started, or null). */
public final class ResultRunnable implements Runnable {
    public final Callback callback;
    public final int kind;
    public final Object value;

    public ResultRunnable(Callback callback, int kind, Object value) {
        this.callback = callback;
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final void run() {
        this.callback.c(this.value);
    }
}
