/*
 * Coroutine body that builds an AwgBackend from the NetworkState's Android context and logs any
 * failure instead of passing it on. invoke makes a fresh copy bound to the completion through
 * create and runs its body once, synchronously. It returns Unit whatever the body does.
 */
package app.wireguard;

import kotlin.Unit;

import continuations.Continuation;

import intrinsics.CoroutineSingletons;

import coroutines.SuspendLambda;

import results.Results;

import awg.AwgBackend;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.util.Log;

import scope.CoroutineScope;

public final class CreateBackendCoroutine extends SuspendLambda implements Function2 {

    public final NetworkState plugin;

    public CreateBackendCoroutine(NetworkState state, Continuation continuation) {
        super(2, continuation);
        this.plugin = state;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        final Continuation continuation = (Continuation) completion;
        final CoroutineScope coroutineScope = (CoroutineScope) scope;
        final CreateBackendCoroutine coroutine = (CreateBackendCoroutine) create(continuation, coroutineScope);
        coroutine.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Continuation completion, Object value) {
        final NetworkState state = this.plugin;
        return new CreateBackendCoroutine(state, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        final NetworkState plugin = this.plugin;

        final CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A resumed value that carries a failure is rethrown here, before any backend work.
        Results.throwIfFailure(result);
        try {
            Object shared = AwgBackend.shared;
            final Context context = plugin.context;
            // An unset context raises the uninitialized-property exception, which the catch below
            // logs.
            if (context == null) {
                Intrinsics.throwUninitializedPropertyAccessException("context");
                throw null;
            }
            // the backend is constructed but the instance is not kept
            new AwgBackend(context);
        } catch (final Throwable t) {
            // Every throwable from this block ends here, including the missing-context case, so
            // the coroutine completes with Unit.
            Log.e("WireguardDartPlugin", "createBackend error", t);
        }
        return Unit.INSTANCE;
    }
}
