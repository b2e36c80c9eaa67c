// Stand-in for Play services' Preconditions.checkArgument (renamed, message first).
package app.connection;

public final class A_2 {
    private A_2() {
    }

    public static void a(String message, boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }
}
