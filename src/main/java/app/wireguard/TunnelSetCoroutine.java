package app.wireguard;

import kotlin.Unit;

import continuations.Continuation;

import intrinsics.CoroutineSingletons;

import coroutines.SuspendLambda;

import results.Results;

import kotlin.jvm.functions.Function2;

import scope.CoroutineScope;

import io.flutter.plugin.common.MethodChannel;

/**
 * Coroutine that passes the stored string to setTunnel on the reply object, with both other
 * arguments null.
 */
public final class TunnelSetCoroutine extends SuspendLambda implements Function2 {
    public final String value;

    public final MethodChannel.Result backend;

    public TunnelSetCoroutine(MethodChannel.Result reply, String str, Continuation continuation) {
        super(2, continuation);
        this.backend = reply;
        this.value = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Continuation continuation = (Continuation) obj2;
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        TunnelSetCoroutine coroutine = (TunnelSetCoroutine) create(continuation, coroutineScope);
        // The invokeSuspend result is dropped; invoke always returns Unit.
        coroutine.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        return new TunnelSetCoroutine(this.backend, this.value, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        Results.throwIfFailure(obj);

        this.backend.error(this.value, null, null);
        return Unit.INSTANCE;
    }
}
