// Stand-in for the openvpn_flutter plugin object (renamed), called members only: p0 is the activity, v0 the VPN
// helper once initialized, q0/t0/r0/s0/u0 the last connect request (config, name, user name, password, bypassed
// packages), Z the stage event sink while the Dart side listens; it is the stage channel's stream handler.
package c6;

import android.app.Activity;

import de.blinkt.openvpn.VPNHelper;

import java.util.ArrayList;
import io.flutter.plugin.common.EventChannel;
import io.flutter.embedding.android.FlutterActivity;

public class a_2 implements EventChannel.StreamHandler {
    public static String q0, r0, s0, t0;
    public static ArrayList u0;
    public static VPNHelper v0;
    public final FlutterActivity p0;
    public EventChannel.EventSink Z;

    public a_2(FlutterActivity activity) {
        this.p0 = activity;
    }

    /** The VPN consent that connect asked for (request code 24): once given, the stored connect request starts. */
    public void onActivityResult(int requestCode, int resultCode) {
        if (requestCode == 24 && resultCode == Activity.RESULT_OK && v0 != null && q0 != null) {
            VPNHelper.q0 = q0;
            VPNHelper.s0 = r0;
            VPNHelper.t0 = s0;
            VPNHelper.u0 = t0;
            VPNHelper.v0 = u0;
            v0.b();
        }
    }

    @Override
    public void onListen(Object arguments, EventChannel.EventSink sink) {
        Z = sink;
    }

    @Override
    public void onCancel(Object arguments) {
        Z = null;
    }
}
