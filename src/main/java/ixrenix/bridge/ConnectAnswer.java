/*
 * invoke receives the pending result rather than a value. It checks the result is not null,
 * answers it according to kind and returns Unit.
 */
package ixrenix.bridge;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import io.flutter.plugin.common.MethodChannel;

import kotlin.jvm.functions.Function1;

/**
 * Answers an IxreNix connect call: kind 12 false (the VPN permission was refused), any other kind
 * true (the VPN service was started).
 */
public final class ConnectAnswer implements Function1 {
    public final int kind;

    public ConnectAnswer(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        MethodChannel.Result result = (MethodChannel.Result) obj;
        // Kotlin's null check throws NullPointerException naming parameter it when the result is
        // null, before any answer is sent.
        Intrinsics.checkNotNullParameter(result, "it");
        switch (this.kind) {
            case 12:
                result.success(Boolean.FALSE);
                return Unit.INSTANCE;
            default:
                result.success(Boolean.TRUE);
                return Unit.INSTANCE;
        }
    }
}
