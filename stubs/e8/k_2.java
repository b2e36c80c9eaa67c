// Stand-in for Kotlin's StringsKt (renamed), called members only.
package e8;

import kotlin.text.StringsKt;

public final class k_2 {
    private k_2() {
    }

    public static String F(String text, String delimiter) {
        return StringsKt.substringBefore(text, delimiter, text);
    }

    public static String S(String text, char delimiter) {
        return StringsKt.substringBefore(text, delimiter, text);
    }

    public static CharSequence V(CharSequence text) {
        return StringsKt.trim(text);
    }

    public static String W(String text, char... chars) {
        return StringsKt.trimEnd(text, chars);
    }

    public static boolean y(CharSequence text) {
        return StringsKt.isBlank(text);
    }
}
