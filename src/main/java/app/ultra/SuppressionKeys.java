package app.ultra;

import collections.ListFactory;

import java.util.List;

/**
 * Abstract and holding only constants, so it is not instantiated directly.
 */
public abstract class SuppressionKeys {
    public static final List<String> SUPPRESSED_KEYS = ListFactory.of(new String[]{"diagnostic_mode", "battery_saver"});
}
