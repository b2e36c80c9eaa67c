// Stand-in for OpenVPN's management of the running connection (renamed): N() stops it.
package de.blinkt.openvpn.core;

public final class v_2 {
    /** The OpenVPN process; the stand-in service connects in-process, so there is none. */
    public static Process t0;
    public static final v_2 u0 = new v_2();

    public void N() {
        OpenVPNService service = OpenVPNService.running;
        if (service != null) {
            service.stop();
            service.stage("disconnected");
        }
    }
}
