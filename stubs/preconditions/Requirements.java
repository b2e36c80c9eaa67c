// Stand-in for AndroidX Preconditions (renamed), called members only.
package preconditions;

public final class Requirements {
    public static Object requireNotNull(String message, Object value) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
