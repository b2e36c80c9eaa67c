// Stand-in for Kotlin's StringsKt.endsWith(String, String, ignoreCase) (renamed).
package e8;

import kotlin.text.StringsKt;

public final class s_2 {
    private s_2() {
    }

    public static boolean f(String text, String suffix, boolean ignoreCase) {
        return StringsKt.endsWith(text, suffix, ignoreCase);
    }
}
