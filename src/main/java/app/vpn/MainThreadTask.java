/*
 * run casts first and second according to kind. Any kind other than 16 takes the error path,
 * reading first as the exception and second as the result.
 */
package app.vpn;

import io.flutter.plugin.common.MethodChannel;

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
                ((MethodChannel.Result) this.first).success(this.second);
                return;
            default: {
                Exception exception = (Exception) this.first;
                ((MethodChannel.Result) this.second).error("error", exception.getMessage(), null);
                return;
            }
        }
    }
}
