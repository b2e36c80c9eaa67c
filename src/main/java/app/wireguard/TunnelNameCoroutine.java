/*
 * Coroutine body that delivers a fixed string to a callback as a success result. The string and
 * the callback are captured at construction and carried into each copy that create makes. invoke
 * runs one fresh copy, so it always replies with the same value.
 */
package app.wireguard;

import kotlin.Unit;

import continuations.Continuation;

import intrinsics.CoroutineSingletons;

import coroutines.SuspendLambda;

import results.Results;

import kotlin.jvm.functions.Function2;

import scope.CoroutineScope;

import callbacks.Callback;

public final class TunnelNameCoroutine extends SuspendLambda implements Function2 {

    public final Callback backend;
    public final String value;

    public TunnelNameCoroutine(Callback callback, String value, Continuation continuation) {
        super(2, continuation);
        this.backend = callback;
        this.value = value;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        Continuation continuation = (Continuation) completion;
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        TunnelNameCoroutine coroutine = (TunnelNameCoroutine) create(continuation, coroutineScope);
        coroutine.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Continuation completion, Object value) {
        return new TunnelNameCoroutine(this.backend, this.value, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resumption throws here, and the callback is then never answered.
        Results.throwIfFailure(result);

        this.backend.success(this.value);
        return Unit.INSTANCE;
    }
}
