// Stand-in for the OpenVPN Flutter plugin's VPN helper: holds the connection request and starts the
// OpenVPN service with it.
package de.blinkt.openvpn;

import android.app.Activity;
import android.content.Intent;

import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.y_2;

import java.util.ArrayList;

import org.json.JSONObject;

public class VPNHelper {
    /** Told each stage change. */
    public static y_2 p0;
    /** The config, the user name, the password, the profile name and the apps that bypass the VPN. */
    public static String q0, s0, t0, u0;
    public static boolean r0;
    public static ArrayList v0;

    public Activity X;
    /** The last connection status. */
    public JSONObject Y;
    public K0.o_2 Z;

    public void b() {
        r0 = true;
        X.startService(new Intent(X, OpenVPNService.class).setAction("de.blinkt.openvpn.START").putExtra("config", q0)
                .putExtra("name", u0).putExtra("username", s0).putExtra("password", t0).putStringArrayListExtra("bypass_packages", v0));
    }
}
