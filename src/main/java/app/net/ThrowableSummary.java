/*
 * Describes a Throwable as a fixed list of three strings: simple class name first, then toString,
 * then cause and stack trace. The first two come in the reverse order of describeThrowableList.
 */
package app.net;

import android.util.Log;


import java.util.List;
import kotlin.collections.CollectionsKt;

public abstract class ThrowableSummary {
    public static final List describeThrowable(Throwable throwable) {
        String[] parts = new String[3];
        parts[0] = throwable.getClass().getSimpleName();
        parts[1] = throwable.toString();
        Throwable cause = throwable.getCause();
        String stackTraceString = Log.getStackTraceString(throwable);
        parts[2] = "Cause: " + cause + ", Stacktrace: " + stackTraceString;
        return CollectionsKt.listOf(parts);
    }
}
