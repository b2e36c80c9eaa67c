// Stand-in for Kotlin's Regex (renamed), called members only.
package e8;

import java.util.List;

import kotlin.text.Regex;

public final class j_2 {
    public final Regex regex;

    public j_2(String pattern) {
        this.regex = new Regex(pattern);
    }

    public boolean a(CharSequence input) {
        return regex.matches(input);
    }

    public List b(int limit, CharSequence input) {
        return regex.split(input, limit);
    }
}
