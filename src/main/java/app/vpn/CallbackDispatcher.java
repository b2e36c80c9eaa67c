/*
 * Adapts one Flutter MethodChannel.Result into a one-argument Kotlin callback whose handling is
 * chosen by kind: a string reply, hand-offs of a Result or an Exception to the main thread, a
 * token reply, or an empty-map reply. Each instance answers through the callback it was built
 * with.
 */
package app.vpn;

import kotlin.Pair;
import kotlin.Unit;

import kotlin.collections.MapsKt;

import kotlin.jvm.internal.Intrinsics;

import X3.TokenResponse;

import a6.Result;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;

import io.flutter.plugin.common.MethodChannel;
import kotlin.jvm.functions.Function1;

public final class CallbackDispatcher implements Function1 {
    /**
     * Selects the branch of invoke; 0 to 3 each have their own branch and any other value takes
     * the default one.
     */
    public final int kind;
    public final MethodChannel.Result callback;

    public CallbackDispatcher(MethodChannel.Result callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override // Function1
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0:
                this.callback.success((String) value);
                return Unit.INSTANCE;
            case 1:
                Result result = (Result) value;
                Intrinsics.checkNotNullParameter(result, "it");
                // Posted through a main-looper Handler so the task runs on the main thread,
                // whichever thread invoked this.
                new Handler(Looper.getMainLooper()).post(new MainThreadTask(this.callback, 16, result));
                return Unit.INSTANCE;
            case 2:
                Exception exc = (Exception) value;
                Intrinsics.checkNotNullParameter(exc, "it");
                new Handler(Looper.getMainLooper()).post(new MainThreadTask(exc, 17, this.callback));
                return Unit.INSTANCE;
            case 3:
                String token = ((TokenResponse) value).token;
                // For example, a token of "abc" becomes the reply map {token=abc}.
                Map answer = MapsKt.mutableMapOf(new Pair("token", token));
                this.callback.success(answer);
                return Unit.INSTANCE;
            default:
                ((Boolean) value).getClass();
                Map noneValue = MapsKt.emptyMap();
                this.callback.success(noneValue);
                return Unit.INSTANCE;
        }
    }
}
