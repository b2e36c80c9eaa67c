// Stand-in for the number-syntax check behind Kotlin's toDoubleOrNull (renamed).
package app.text;

import kotlin.text.StringsKt;

public final class NumericText {
    private NumericText() {
    }

    public static boolean isNumeric(String text) {
        return StringsKt.toDoubleOrNull(text) != null;
    }
}
