// Stand-in for the measurement library's phenotype flag accessor (renamed): the trigger feature's flag.
package com.google.android.gms.internal.measurement;

import app.measurement.Flag;

public final class M3_2 {
    private M3_2() {
    }

    public static Object a() {
        return Flag.triggerFeature;
    }
}
