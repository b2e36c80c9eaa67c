/*
 * Helpers for stored profiles: parseFacts pulls the identity and expiry fields out of profile
 * JSON, canReuse checks whether a candidate profile has the same identity as the current one and
 * lives at least as long, and isRetryable screens error message text.
 */
package app.ultra;


import java.time.Instant;
import java.time.OffsetDateTime;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;
import kotlin.text.StringsKt;

public abstract class UltraProfileCodec {
    /**
     * 60 seconds expressed in nanoseconds, the same scale as System.nanoTime() readings.
     */
    public static final long WINDOW_NANOS = TimeUnit.SECONDS.toNanos(60);

    /**
     * True only when device id, public key and host are non-empty and equal in both, the tunnel
     * addresses match, the candidate is still valid after instant, and it expires no earlier than
     * the current one; the same identity with an earlier expiry gives false.
     */
    public static final boolean canReuse(UltraProfileFacts current, UltraProfileFacts candidate, Instant instant) {
        String deviceId = candidate.deviceId;
        if (deviceId.length() > 0 && deviceId.equals(current.deviceId)) {
            String publicKey = candidate.publicKey;
            if (publicKey.length() > 0 && publicKey.equals(current.publicKey)) {
                String host = candidate.host;
                if (host.length() > 0 && host.equals(current.host) && candidate.tunnelIPv6.equals(current.tunnelIPv6) && candidate.expiresAt.isAfter(instant) && !candidate.expiresAt.isBefore(current.expiresAt)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns false when the message contains any of the three marker texts, and true otherwise,
     * including for null.
     */
    public static final boolean isRetryable(String message) {
        return message == null || (!StringsKt.contains(message, "ULTRA_RETRY_NETWORK", false) && !StringsKt.contains(message, "carrier socket protection failed", false) && !StringsKt.contains(message, "context deadline exceeded", false));
    }

    public static final UltraProfileFacts parseFacts(String data) throws JSONException {
        JSONObject json = new JSONObject(data);
        String tunnelIPv6 = json.optString("tunnel_ipv6", "");
        // A missing or empty tunnel_ipv6 falls back to the fixed default address.
        if (tunnelIPv6.length() == 0) {
            tunnelIPv6 = "fd20:203::2";
        }
        // The other four fields are required: getString and getJSONObject throw JSONException when
        // they are absent, and expires_at must be an ISO-8601 date-time with offset or
        // OffsetDateTime.parse throws.
        String deviceId = json.getString("device_id");
        String publicKey = json.getJSONObject("credential").getString("public_key");
        String host = json.getJSONObject("endpoint").getString("host");
        Instant instant = OffsetDateTime.parse(json.getString("expires_at")).toInstant();
        return new UltraProfileFacts(deviceId, publicKey, tunnelIPv6, host, instant);
    }
}
