// Stand-in for an R8 outline of Flutter's editing package; the caller drops its value.
package io.flutter.plugin.editing;

public final class i {
    public static Object C() {
        return null;
    }
}
