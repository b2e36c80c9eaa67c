// Stand-in for the OpenVPN disconnect screen: holds the bound OpenVPN service.
package de.blinkt.openvpn;

import android.app.Activity;

public class DisconnectVPNActivity extends Activity {
    public static Object Y;
}
