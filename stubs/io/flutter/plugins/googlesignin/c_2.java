// Stand-in for google_sign_in's GoogleSignInPlugin.Delegate (renamed), called members only: Y is the attached
// activity, q0 the operation that waits on it (null when none), a starts one (checkAndSetPendingOperation).
package io.flutter.plugins.googlesignin;

import android.app.Activity;

public class c_2 {
    public Activity Y;
    public PendingOperation q0;

    public void a(String method, Object userDataResult, Object voidResult, Object booleanResult, f_2 result, String data) {
        if (q0 != null) {
            throw new IllegalStateException("Concurrent operations detected: " + q0.method + ", " + method);
        }
        // Ignores userDataResult, voidResult and booleanResult; google_sign_in stores each in the
        // pending operation.
        q0 = new PendingOperation(method, result, data);
    }

    public static final class PendingOperation {
        public final String method;
        public final f_2 result;
        public final String data;

        PendingOperation(String method, f_2 result, String data) {
            this.method = method;
            this.result = result;
            this.data = data;
        }
    }
}
