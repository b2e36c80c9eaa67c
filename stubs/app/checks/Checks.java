// Stand-in for Play services' Preconditions (renamed); app.connection.Checks, app.connection.Preconditions and validation.ArgumentChecks are the same class under other names.
package app.checks;

import android.text.TextUtils;

public class Checks {
    public static String checkNotEmpty(String value) {
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return value;
    }

    public static String checkNotEmpty(String value, Object message) {
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException(String.valueOf(message));
        }
        return value;
    }

    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException("null reference");
        }
        return value;
    }

    public static void checkState(boolean state) {
        if (!state) {
            throw new IllegalStateException();
        }
    }

    public static void checkStateWithMessage(String message, boolean state) {
        if (!state) {
            throw new IllegalStateException(message);
        }
    }
}
