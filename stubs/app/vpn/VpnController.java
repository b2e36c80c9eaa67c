// Stand-in for the OpenVPN state updater: moves the OpenVPN service to the stage with the given number.
package app.vpn;

import de.blinkt.openvpn.core.OpenVPNService;

public class VpnController {
    public void update(OpenVPNService service, int state) {
        service.stage(OpenVPNService.STAGES[state]);
    }
}
