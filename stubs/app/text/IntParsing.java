// Stand-in for Kotlin's StringsKt.toIntOrNull (renamed).
package app.text;

import kotlin.text.StringsKt;

public final class IntParsing {
    private IntParsing() {
    }

    public static Integer parseOrNull(String text) {
        return StringsKt.toIntOrNull(text);
    }
}
