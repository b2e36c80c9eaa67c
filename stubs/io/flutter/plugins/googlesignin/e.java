// Stand-in for google_sign_in's Pigeon FlutterError (renamed): an error code and message.
package io.flutter.plugins.googlesignin;

public class e extends Throwable {
    public final String code;

    public e(String code, String message) {
        super(message);
        this.code = code;
    }
}
