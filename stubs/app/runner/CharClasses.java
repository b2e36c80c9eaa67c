// Stand-in for Kotlin's CharsKt.isWhitespace (renamed).
package app.runner;

import kotlin.text.CharsKt;

public final class CharClasses {
    private CharClasses() {
    }

    public static boolean isIgnored(char ch) {
        return CharsKt.isWhitespace(ch);
    }
}
