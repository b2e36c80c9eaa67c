/*
 * Reports a failed native library link as a Flutter error with code IXRENIX_UNSUPPORTED_ABI and
 * the link error's message. Both branches send the same code, so the kind it was built with does
 * not change the reply. Unlike NativeErrorCallback, its constructor takes the error first and the
 * kind second.
 */
package ixrenix.bridge;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import io.flutter.plugin.common.MethodChannel;

import kotlin.jvm.functions.Function1;

public final class UnsupportedAbiCallback implements Function1 {
    public final int kind;
    public final UnsatisfiedLinkError error;

    public UnsupportedAbiCallback(UnsatisfiedLinkError error, int kind) {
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
                result.error("IXRENIX_UNSUPPORTED_ABI", this.error.getMessage(), null);
                return Unit.INSTANCE;
            default:
                Intrinsics.checkNotNullParameter(result, "it");
                result.error("IXRENIX_UNSUPPORTED_ABI", this.error.getMessage(), null);
                return Unit.INSTANCE;
        }
    }
}
