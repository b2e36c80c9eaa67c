package vpn.tasks;

/**
 * Answers the Xray delay call with the measured delay in milliseconds (-1: none measured). Kind 1
 * is VpnTask type 0's reply, kind 0 DispatchRunnable kind 2's.
 */
public final class CallbackTask implements Runnable {
    public final o6.p_2 callback;
    public final long delayMs;
    public final int kind;

    public CallbackTask(o6.p_2 callback, long delayMs, int kind) {
        this.callback = callback;
        this.delayMs = delayMs;
        this.kind = kind;
    }

    @Override
    public final void run() {
        this.callback.c(Long.valueOf(this.delayMs));
    }
}
