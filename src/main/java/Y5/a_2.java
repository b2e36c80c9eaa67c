package Y5;

import android.os.SystemClock;

/** Merged Kotlin lambda (renamed), int kind: kind 2 is the checkout's clock, elapsed realtime in ms. */
public final class a_2 implements N6.a_2 {
    public final int kind;

    public a_2(int kind) {
        this.kind = kind;
    }

    @Override
    public Object c() {
        return Long.valueOf(SystemClock.elapsedRealtime());
    }
}
