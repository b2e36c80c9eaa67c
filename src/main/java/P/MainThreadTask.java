package P;

import n6.Callback;

/**
 * Delivers a result on the main thread: kind 16 (callback, value) answers the value; kind 17
 * (exception, callback) answers the exception as an error. The two kinds keep the callback in
 * different slots.
 */
public final class MainThreadTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public MainThreadTask(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 16:
                ((Callback) this.first).invoke(this.second);
                return;
            default: {
                Exception exception = (Exception) this.first;
                ((o6.p_2) this.second).b("error", exception.getMessage(), null);
                return;
            }
        }
    }
}
