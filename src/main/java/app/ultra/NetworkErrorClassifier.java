package app.ultra;

import java.util.Locale;
import java.util.Set;

import collections.Sets;
import kotlin.jvm.internal.Intrinsics;
import app.text.StringsKt;

/**
 * Maps raw carrier failure reasons to a small set of reason codes.
 */
public abstract class NetworkErrorClassifier {
    public static final Set reasons = Sets.of(new String[]{"permission", "no_network", "carrier_timeout", "port_closed", "server_refused", "profile_invalid", "superseded", "stopped", "busy", "no_reply", "internal"});

    /**
     * Network availability is checked before the text, so an offline call gives "no_network"
     * whatever the reason says. A null or blank reason, like any text that matches no pattern,
     * gives "carrier_timeout".
     */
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
        if (raw.length() == 0) {
            return "carrier_timeout";
        }
        code = raw.toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(code, "toLowerCase(...)");
        // Patterns match the lowercased text and are tried in order: unreachable or DNS, then
        // refused, reset or closed, then timeout. A message holding both "connection refused" and
        // "timed out" gives "port_closed".
        if (StringsKt.contains(code, "network is unreachable") || StringsKt.contains(code, "no route to host") || StringsKt.contains(code, "ultra_retry_network:unreachable") || StringsKt.contains(code, "ultra_retry_network:dns") || StringsKt.contains(code, "no such host")) {
            return "no_network";
        }
        if (StringsKt.contains(code, "connection refused") || StringsKt.contains(code, "ultra_retry_network:refused") || StringsKt.contains(code, "connection reset") || StringsKt.contains(code, "ultra_retry_network:reset") || StringsKt.contains(code, "ultra_retry_network:closed") || StringsKt.contains(code, "carrier failure: closed")) {
            return "port_closed";
        }
        if (StringsKt.contains(code, "timeout") || StringsKt.contains(code, "deadline exceeded") || StringsKt.contains(code, "timed out")) {
            return "carrier_timeout";
        }
        // The retry check gets the trimmed text in its original case, not the lowercased copy.
        if (UltraProfileCodec.isRetryable(raw)) {
            return "server_refused";
        }
        return "carrier_timeout";
    }
}
