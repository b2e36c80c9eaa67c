/*
 * Immutable value grouping nine strings: device, key, public key, host, host key, endpoint and
 * tunnel IPv6 addresses, routing hash and notification service. Only the service is required; the
 * constructor throws NullPointerException with message "service" when it is null. equals and
 * hashCode cover all nine fields, and toString prints them all.
 */
package app.ultra;

import java.util.Objects;

public final class BlockNoticePins {
    public final String device;
    public final String key;
    public final String publicKey;
    public final String host;
    public final String hostKey;
    public final String endpointIPv6;
    public final String tunnelIPv6;
    public final String routingSha;
    public final String notificationService;
    /**
     * The last parameter is stored as notificationService; the other eight may be null.
     */
    public BlockNoticePins(String device, String key, String publicKey, String host,
            String hostKey, String endpointIPv6, String tunnelIPv6,
            String routingSha, String service) {
        this.device = device;
        this.key = key;
        this.publicKey = publicKey;
        this.host = host;
        this.hostKey = hostKey;
        this.endpointIPv6 = endpointIPv6;
        this.tunnelIPv6 = tunnelIPv6;
        this.routingSha = routingSha;
        this.notificationService = Objects.requireNonNull(service, "service");
    }
    /**
     * Field-by-field comparison of all nine strings, with a null equal only to null.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof BlockNoticePins)) return false;
        BlockNoticePins candidate = (BlockNoticePins) other;
        return Objects.equals(device, candidate.device) && Objects.equals(key, candidate.key)
                && Objects.equals(publicKey, candidate.publicKey) && Objects.equals(host, candidate.host)
                && Objects.equals(hostKey, candidate.hostKey)
                && Objects.equals(endpointIPv6, candidate.endpointIPv6)
                && Objects.equals(tunnelIPv6, candidate.tunnelIPv6)
                && Objects.equals(routingSha, candidate.routingSha)
                && Objects.equals(notificationService, candidate.notificationService);
    }
    /**
     * notificationService.hashCode() is called directly because the constructor guarantees it is
     * non-null; the other fields go through Objects.hashCode to allow null.
     */
    @Override

    public int hashCode() { int result = Objects.hashCode(device); result = 31 * result + Objects.hashCode(key); result = 31 * result + Objects.hashCode(publicKey); result = 31 * result + Objects.hashCode(host); result = 31 * result + Objects.hashCode(hostKey); result = 31 * result + Objects.hashCode(endpointIPv6); result = 31 * result + Objects.hashCode(tunnelIPv6); result = 31 * result + Objects.hashCode(routingSha); return 31 * result + notificationService.hashCode(); }
    /**
     * The printed label differs from the class name, and the key and host key values appear in
     * plain text.
     */
    @Override

    public String toString() { return "UltraBlockNoticePins(device=" + device + ", key=" + key + ", publicKey=" + publicKey + ", host=" + host + ", hostKey=" + hostKey + ", endpointIPv6=" + endpointIPv6 + ", tunnelIPv6=" + tunnelIPv6 + ", routingSHA=" + routingSha + ", service=" + notificationService + ")"; }
}
