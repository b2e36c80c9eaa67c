package app.elbenia.nopay;

import B6.g_2;

import java.util.Set;

public abstract class ErrorCodes {
    public static final Set errorCodes;

    static {
        // Built once when the class loads; seven negative codes, no duplicates.
        errorCodes = g_2.z(new Integer[]{-1, -2, -4, -6, -9, -14, -15});
    }
}
