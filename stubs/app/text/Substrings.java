// Stand-in for Kotlin's substringBefore with its default (the whole text when the delimiter is missing).
package app.text;

import kotlin.text.StringsKt;

public final class Substrings {
    private Substrings() {
    }

    public static String before(String text, String delimiter) {
        return StringsKt.substringBefore(text, delimiter, text);
    }

    public static String before(String text, char delimiter) {
        return StringsKt.substringBefore(text, delimiter, text);
    }
}
