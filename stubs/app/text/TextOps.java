// Stand-in for Kotlin's StringsKt split, contains, removeSuffix and isBlank (renamed), called members only.
package app.text;

import java.util.List;

import kotlin.text.StringsKt;

public final class TextOps {
    private TextOps() {
    }

    public static boolean containsChar(CharSequence text, char ch) {
        return StringsKt.contains(text, ch, false);
    }

    public static boolean containsSequence(String text, String other) {
        return StringsKt.contains(text, other, false);
    }

    public static boolean isBlank(String text) {
        return StringsKt.isBlank(text);
    }

    public static String removeSuffix(String text, String suffix) {
        return StringsKt.removeSuffix(text, suffix);
    }

    public static List splitOn(String text, char[] delimiters) {
        return StringsKt.split(text, delimiters, false, 0);
    }
}
