// Stand-in for a merged class that ships in OpenVPN's package (renamed; int kind): kind 24 is the OpenVPN
// helper's stage listener (VPNHelper.p0); kind 21 is a camera preview's surface callback; in the camera role u/v answer
// a Flutter reply.
package de.blinkt.openvpn.core;

import android.os.Handler;
import android.os.Looper;

import cameracore.FailureInfo;

import java.util.List;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.EventChannel;

public class y_2 implements io.flutter.view.TextureRegistry.SurfaceProducer.Callback {
    public final int kind;
    public final Object Y;

    public y_2(int kind, Object target) {
        this.kind = kind;
        this.Y = target;
    }

    /** Kind 24: a stage of the OpenVPN service, lowercased to the plugin's stage sink on the main thread. */
    public void a(String stage) {
        new Handler(Looper.getMainLooper()).post(() -> {
            EventChannel.EventSink sink = ((c6.a_2) Y).Z;
            if (sink != null) {
                sink.success(stage.toLowerCase());
            }
        });
    }

    public void u(FailureInfo failure) {
        ((MethodChannel.Result) Y).error("CaptureFailure", "reason " + failure.reason, null);
    }

    public void v(List cameras) {
        ((MethodChannel.Result) Y).success(cameras);
    }
}
