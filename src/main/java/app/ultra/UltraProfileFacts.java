/*
 * Holds the five profile fields that canReuse compares: device id, public key, tunnel IPv6
 * address, host and expiry instant. It is a plain value type whose equality, hash and string form
 * cover all five fields in constructor order. Instances come from UltraProfileCodec.parseFacts,
 * which reads them from profile JSON.
 */
package app.ultra;

import app.helpers.ServiceRegistry;
import kotlin.jvm.internal.Intrinsics;

import java.time.Instant;

public final class UltraProfileFacts {

    public final String deviceId;

    public final Instant expiresAt;

    public final String host;

    public final String publicKey;

    /**
     * Never empty when built by parseFacts, which substitutes a default address.
     */
    public final String tunnelIPv6;

    public UltraProfileFacts(String deviceId, String publicKey, String tunnelIPv6, String host, Instant expiresAt) {
        this.deviceId = deviceId;
        this.publicKey = publicKey;
        this.tunnelIPv6 = tunnelIPv6;
        this.host = host;
        this.expiresAt = expiresAt;
    }

    public final Instant getExpiresAt() {
        return this.expiresAt;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UltraProfileFacts)) {
            return false;
        }
        UltraProfileFacts ultraProfileFacts = (UltraProfileFacts) other;
        if (!Intrinsics.areEqual(this.deviceId, ultraProfileFacts.deviceId) || !Intrinsics.areEqual(this.publicKey, ultraProfileFacts.publicKey) || !Intrinsics.areEqual(this.tunnelIPv6, ultraProfileFacts.tunnelIPv6) || !Intrinsics.areEqual(this.host, ultraProfileFacts.host) || !Intrinsics.areEqual(this.expiresAt, ultraProfileFacts.expiresAt)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds deviceId, publicKey, tunnelIPv6 and host through ServiceRegistry.combineHash,
        // passing 31 at each step, then adds the expiry hash; deviceId and expiresAt must be
        // non-null.
        return this.expiresAt.hashCode() + ServiceRegistry.combineHash(this.host, ServiceRegistry.combineHash(this.tunnelIPv6, ServiceRegistry.combineHash(this.publicKey, this.deviceId.hashCode() * 31, 31), 31), 31);
    }

    @Override
    public final String toString() {
        // The string form includes the public key and host in full.
        return "UltraProfileFacts(deviceId=" + this.deviceId + ", publicKey=" + this.publicKey + ", tunnelIPv6=" + this.tunnelIPv6 + ", host=" + this.host + ", expiresAt=" + this.expiresAt + ")";
    }
}
