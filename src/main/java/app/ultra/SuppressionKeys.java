/*
 * A shared constant list naming two keys, diagnostic_mode and battery_saver.
 */
package app.ultra;


import java.util.List;
import kotlin.collections.CollectionsKt;

public abstract class SuppressionKeys {
    public static final List<String> SUPPRESSED_KEYS = CollectionsKt.listOf(new String[]{"diagnostic_mode", "battery_saver"});
}
