// Stand-in for Guava's Strings.lenientFormat (renamed); hands on to Guava.
package app.runner;

import com.google.common.base.Strings;

public final class Formats {
    private Formats() {
    }

    public static String format(String template, Object... args) {
        return Strings.lenientFormat(template, args);
    }
}
