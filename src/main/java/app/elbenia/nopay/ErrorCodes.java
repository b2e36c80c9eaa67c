/*
 * Collects seven negative integer codes into a set for membership tests.
 */
package app.elbenia.nopay;


import java.util.Set;
import kotlin.collections.ArraysKt;

public abstract class ErrorCodes {
    public static final Set errorCodes;

    static {
        errorCodes = ArraysKt.toSet(new Integer[]{-1, -2, -4, -6, -9, -14, -15});
    }
}
