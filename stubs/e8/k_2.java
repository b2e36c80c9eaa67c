// Stand-in for Kotlin's StringsKt (renamed), called members only.
package e8;

import kotlin.text.StringsKt;

public final class k_2 {
    private k_2() {
    }

    public static CharSequence V(CharSequence text) {
        return StringsKt.trim(text);
    }

    public static boolean y(CharSequence text) {
        return StringsKt.isBlank(text);
    }
}
