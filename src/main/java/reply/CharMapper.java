package reply;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import o6.p_2;

import kotlin.jvm.functions.Function1;

/**
 * Answers an IxreNix connect call: kind 12 false (the VPN permission was refused), any other kind
 * true (the VPN service was started).
 */
public final class CharMapper implements Function1 {
    public final int kind;

    public CharMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        p_2 result = (p_2) obj;
        Intrinsics.checkNotNullParameter(result, "it");
        switch (this.kind) {
            case 12:
                result.c(Boolean.FALSE);
                return Unit.INSTANCE;
            default:
                result.c(Boolean.TRUE);
                return Unit.INSTANCE;
        }
    }
}
