/*
 * Abstract base that ties the app's VPN service to the GoBackend VPN service type.
 */
package app.wireguard;

import org.amnezia.awg.backend.GoBackend;

  abstract public class BaseVpnService extends GoBackend.VpnService {

  }
