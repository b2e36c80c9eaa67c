/*
 * Coroutine body that replies to a Flutter method call with an error. The error code is the
 * captured string, and the message and details are null. invoke runs one fresh copy from create
 * once and returns Unit.
 */
package app.wireguard;

import kotlin.Unit;

import continuations.Continuation;

import intrinsics.CoroutineSingletons;

import coroutines.SuspendLambda;

import results.Results;

import kotlin.jvm.functions.Function2;

import scope.CoroutineScope;

import io.flutter.plugin.common.MethodChannel;

public final class TunnelSetCoroutine extends SuspendLambda implements Function2 {
    public final String value;

    public final MethodChannel.Result backend;

    public TunnelSetCoroutine(MethodChannel.Result reply, String value, Continuation continuation) {
        super(2, continuation);
        this.backend = reply;
        this.value = value;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        Continuation continuation = (Continuation) completion;
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        TunnelSetCoroutine coroutine = (TunnelSetCoroutine) create(continuation, coroutineScope);
        coroutine.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Continuation completion, Object value) {
        return new TunnelSetCoroutine(this.backend, this.value, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        Results.throwIfFailure(result);

        // The captured string is sent as the error code; with no message and no details, the
        // receiver has only the code to go on.
        this.backend.error(this.value, null, null);
        return Unit.INSTANCE;
    }
}
