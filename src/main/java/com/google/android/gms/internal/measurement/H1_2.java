package com.google.android.gms.internal.measurement;

import kotlin.jvm.functions.Function1;

/**
 * One service request's reply: the reply receiver and the timeout both settle it, and only the
 * first settles it. Y is the status the reply must carry to count as success (null: the result
 * code alone decides); Z gets the outcome as a Boolean.
 */
public final class H1_2 {
    public boolean X;
    public String Y;
    public Function1 Z;

    public final void e(boolean ok) {
        if (this.X) {
            return;
        }
        this.X = true;
        this.Z.invoke(Boolean.valueOf(ok));
    }
}
