/*
 * Throws IllegalArgumentException naming the value when it is negative; zero passes.
 */
package app.net;

public abstract class Preconditions {
    public static void checkNonNegative(String name, long value) {
        if (value >= 0) {
            return;
        }
        throw new IllegalArgumentException(name + " (" + value + ") must be >= 0");
    }
}
