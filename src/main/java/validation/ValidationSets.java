/*
 * Builds one read-only character set a single time, when the class loads.
 */
package validation;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Character sets the app checks input against.
 */
public final class ValidationSets {
    /**
     * The characters of an integrity nonce: the URL-safe Base64 alphabet (letters, digits, '-' and
     * '_').
     */
    public static final Set allowed;

    static {
        // Insertion order is kept: upper case, lower case, digits, then '-' and '_', 64 characters
        // in all (26 + 26 + 10 + 2).
        LinkedHashSet<Character> set = new LinkedHashSet<>();
        for (char c = 'A'; c <= 'Z'; c++) {
            set.add(c);
        }
        for (char c = 'a'; c <= 'z'; c++) {
            set.add(c);
        }
        for (char c = '0'; c <= '9'; c++) {
            set.add(c);
        }
        set.add('-');
        set.add('_');
        // Elements are boxed Characters, so contains must be given a char or Character; a
        // one-letter String is never found.
        allowed = Collections.unmodifiableSet(set);
    }

    private ValidationSets() {
    }
}
