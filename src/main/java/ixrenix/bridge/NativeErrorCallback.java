/*
 * Turns a caught exception into a Flutter error reply when invoked with the channel result. Kind 0
 * reports IXRENIX_CONNECT_FAILED and every other kind reports IXRENIX_DISCONNECT_FAILED. The
 * exception's message is passed with no details, and Unit is returned as Kotlin's Function1
 * requires.
 */
package ixrenix.bridge;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import io.flutter.plugin.common.MethodChannel;

import kotlin.jvm.functions.Function1;

public final class NativeErrorCallback implements Function1 {
    public final int kind;
    public final Exception error;

    public NativeErrorCallback(int kind, Exception error) {
        this.kind = kind;
        this.error = error;
    }

    @Override
    public final Object invoke(Object reply) {
        int kind = this.kind;
        MethodChannel.Result result = (MethodChannel.Result) reply;
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter(result, "it");
                result.error("IXRENIX_CONNECT_FAILED", this.error.getMessage(), null);
                return Unit.INSTANCE;
            default:
                Intrinsics.checkNotNullParameter(result, "it");
                result.error("IXRENIX_DISCONNECT_FAILED", this.error.getMessage(), null);
                return Unit.INSTANCE;
        }
    }
}
