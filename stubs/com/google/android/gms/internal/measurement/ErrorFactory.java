// Stand-in for an R8 throw helper of the measurement library (renamed); the same role as R1_2.g.
package com.google.android.gms.internal.measurement;

public final class ErrorFactory {
    private ErrorFactory() {
    }

    public static RuntimeException forObject(Object value) {
        return R1_2.g(value);
    }
}
