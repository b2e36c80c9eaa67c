// Stand-in for CameraX's Camera2ImplConfig (renamed; kind 19 wraps fixed options): capture request options keyed
// by their camera2 CaptureRequest.Key.
package options;

import android.hardware.camera2.CaptureRequest;

import java.util.Map;

public final class CaptureSettings {
    public final int kind;
    public final Map config;

    public CaptureSettings(int kind, Object config) {
        this.kind = kind;
        this.config = (Map) config;
    }

    public static Object optionFor(CaptureRequest.Key key) {
        // CameraX wraps the key in a Config.Option; this returns the key itself.
        return key;
    }
}
