// Stand-in for media3's Assertions (renamed), called members only.
package app.util;

public final class Assertions {
    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }
}
