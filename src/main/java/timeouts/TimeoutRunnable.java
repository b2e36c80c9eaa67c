package timeouts;

import com.google.android.gms.internal.measurement.H1_2;

/**
 * Kind 13: the service did not answer in time, so the request settles as failed (a settled one
 * stays as it is).
 */
public final class TimeoutRunnable implements Runnable {
    public final int kind;
    public final H1_2 done;

    public TimeoutRunnable(int kind, H1_2 done) {
        this.kind = kind;
        this.done = done;
    }

    @Override
    public final void run() {
        this.done.e(false);
    }
}
