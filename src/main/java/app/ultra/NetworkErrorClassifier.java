/*
 * Reduces a failure reason string to one reason code, trying tests in a fixed order so that the
 * first match wins. No network overrides everything, a blank reason counts as a timeout, and
 * otherwise lowercase substrings of the trimmed reason select no_network, port_closed or
 * carrier_timeout, after which a retryable reason gives server_refused.
 */
package app.ultra;

import java.util.Locale;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.SetsKt;
import kotlin.text.StringsKt;

/**
 * Maps raw carrier failure reasons to a small set of reason codes.
 */
public abstract class NetworkErrorClassifier {
    /**
     * Full set of reason codes; classify itself only ever returns no_network, port_closed,
     * carrier_timeout or server_refused.
     */
    public static final Set reasons = SetsKt.setOf(new String[]{"permission", "no_network", "carrier_timeout", "port_closed", "server_refused", "profile_invalid", "superseded", "stopped", "busy", "no_reply", "internal"});

    public static String classify(String reason, boolean networkAvailable) {
        String code;
        if (!networkAvailable) {
            return "no_network";
        }
        String raw;
        if (reason != null) {
            raw = StringsKt.trim(reason).toString();
        } else {
            raw = null;
        }
        if (raw == null) {
            raw = "";
        }
        // A null reason, or one made only of whitespace, trims to an empty string and is reported
        // as a timeout.
        if (raw.length() == 0) {
            return "carrier_timeout";
        }
        // Locale.ROOT keeps the lowercasing independent of the device language.
        code = raw.toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(code, "toLowerCase(...)");
        if (StringsKt.contains(code, "network is unreachable", false) || StringsKt.contains(code, "no route to host", false) || StringsKt.contains(code, "ultra_retry_network:unreachable", false) || StringsKt.contains(code, "ultra_retry_network:dns", false) || StringsKt.contains(code, "no such host", false)) {
            return "no_network";
        }
        if (StringsKt.contains(code, "connection refused", false) || StringsKt.contains(code, "ultra_retry_network:refused", false) || StringsKt.contains(code, "connection reset", false) || StringsKt.contains(code, "ultra_retry_network:reset", false) || StringsKt.contains(code, "ultra_retry_network:closed", false) || StringsKt.contains(code, "carrier failure: closed", false)) {
            return "port_closed";
        }
        // Checked after the refused and reset patterns, so "connection reset after timeout" yields
        // port_closed, not carrier_timeout.
        if (StringsKt.contains(code, "timeout", false) || StringsKt.contains(code, "deadline exceeded", false) || StringsKt.contains(code, "timed out", false)) {
            return "carrier_timeout";
        }
        // Given the trimmed text with its original case, not the lowercased copy.
        if (UltraProfileCodec.isRetryable(raw)) {
            return "server_refused";
        }
        return "carrier_timeout";
    }
}
