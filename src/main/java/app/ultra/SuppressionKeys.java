package app.ultra;

import B6.l_2;

import java.util.List;

/**
 * Abstract and holding only constants, so it is not instantiated directly.
 */
public abstract class SuppressionKeys {
    public static final List<String> SUPPRESSED_KEYS = l_2.g(new String[]{"diagnostic_mode", "battery_saver"});
}
