/*
 * Coroutine body that answers a method call with notImplemented on the stored callback. invoke
 * builds a fresh instance through create and runs it once, synchronously. The callback is
 * therefore answered once per invoke, unless the resumed value is a failure and throwIfFailure
 * throws first.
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

public final class TunnelCloseCoroutine extends SuspendLambda implements Function2 {

    final public Callback backend;

    public TunnelCloseCoroutine(Callback callback, Continuation continuation) {
        super(2, continuation);
        this.backend = callback;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        Continuation continuation = (Continuation) completion;
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        TunnelCloseCoroutine coroutine = (TunnelCloseCoroutine) create(continuation, coroutineScope);
        coroutine.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Continuation completion, Object value) {
              return new TunnelCloseCoroutine(this.backend, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        Results.throwIfFailure(result);
        // The caller gets the not-implemented reply and no value.
        this.backend.notImplemented();
        return Unit.INSTANCE;
    }
}
