// Stand-in for Kotlin's StringsKt (readable renames; replace is removePrefix, removeSurrounding is removeSuffix),
// called members only.
package app.text;

import java.util.List;

public final class StringsKt {
    private StringsKt() {
    }

    public static boolean contains(String text, String other) {
        return kotlin.text.StringsKt.contains(text, other, false);
    }

    public static int indexOf(String text, char ch) {
        return text.indexOf(ch);
    }

    public static String removeSurrounding(String text, String suffix) {
        return kotlin.text.StringsKt.removeSuffix(text, suffix);
    }

    public static String replace(String text, String prefix) {
        return kotlin.text.StringsKt.removePrefix(text, prefix);
    }

    public static List split(String text, String[] delimiters) {
        return kotlin.text.StringsKt.split(text, delimiters, false, 0);
    }

    public static String substring(int startIndex, String text) {
        return text.substring(startIndex);
    }

    public static String take(int count, String text) {
        return kotlin.text.StringsKt.take(text, count);
    }

    public static CharSequence trim(String text) {
        return kotlin.text.StringsKt.trim(text);
    }
}
