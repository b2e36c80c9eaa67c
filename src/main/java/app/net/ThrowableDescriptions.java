/*
 * Turns a Throwable into a list of three strings: its toString, its simple class name, and one
 * line joining the cause with the full stack trace from Log.getStackTraceString. A null cause
 * prints as null.
 */
package app.net;

import android.util.Log;

import java.util.ArrayList;

public abstract class ThrowableDescriptions {
    public static ArrayList describeThrowableList(Throwable throwable) {
        ArrayList arrayList = new ArrayList(3);
        arrayList.add(throwable.toString());
        arrayList.add(throwable.getClass().getSimpleName());
        StringBuilder message = new StringBuilder("Cause: ");
        message.append(throwable.getCause());
        message.append(", Stacktrace: ");
        String stackTraceString = Log.getStackTraceString(throwable);
        message.append(stackTraceString);
        arrayList.add(message.toString());
        return arrayList;
    }
}
