// Stand-in for Kotlin's CollectionsKt (readable renames), called members only.
package app.collections;

import java.util.List;

public final class CollectionsKt {
    private CollectionsKt() {
    }

    // The mask marks the arguments left to their defaults: 1 separator, 2 prefix, 4 postfix, 32 transform.
    public static String joinToString$default(List list, String separator, Object prefix, Object postfix, app.mapping.CharMapper transform, int mask) {
        return B6.k_2.D(list, separator, (CharSequence) prefix, (CharSequence) postfix, transform, mask);
    }
}
