/*
 * Forwards each native log message to logcat under the IxreNixNative tag. ERROR, WARN and INFO go
 * to the matching Android level, and every other level is written as debug. The bridge registers
 * it when it first loads the library, at the same time as setting the native default level to
 * TRACE.
 */
package ixrenix.bridge;

import kotlin.jvm.internal.Intrinsics;

import android.util.Log;

import com.torlanex.ixrenix.Logger;

public final class NativeLogCallback implements Logger.Callback {
    @Override
    public final void log(Logger.LogLevel logLevel, String message) {
        Intrinsics.checkNotNullParameter(logLevel, "logLevel");
        Intrinsics.checkNotNullParameter(message, "message");
        switch (logLevel) {
            case ERROR:
                Log.e("IxreNixNative", message);
                return;
            case WARN:
                Log.w("IxreNixNative", message);
                return;
            case INFO:
                Log.i("IxreNixNative", message);
                return;
            default:
                Log.d("IxreNixNative", message);
                return;
        }
    }
}
