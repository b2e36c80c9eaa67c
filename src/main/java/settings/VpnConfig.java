package settings;

/**
 * The Ultra service's settings companion; reading UltraVpnService.vpnConfig loads the service
 * class and its shared state.
 */
public final class VpnConfig {
}
