// Stand-in for an R8-merged helper class of the measurement library (renamed), called members only.
package com.google.android.gms.internal.measurement;

public final class R1_2 {
    private R1_2() {
    }

    /** The failure a stripped encoder throws for a value it cannot write. */
    public static RuntimeException g(Object value) {
        return new UnsupportedOperationException("No encoder for " + (value == null ? "null" : value.getClass().getName()));
    }

    public static String h(int id, String message) {
        return message + id;
    }
}
