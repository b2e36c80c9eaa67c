// Stand-in for Flutter's LocalizationPlugin: the context whose resources it reads, and the locale parser.
package localization;

import android.content.Context;

import java.util.Locale;

public class ContextHolder {
    public final Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }

    /** "en", "en_US" or "en-US" to a Locale. */
    public static Locale parseLocale(String localeString) {
        return Locale.forLanguageTag(localeString.replace('_', '-'));
    }
}
