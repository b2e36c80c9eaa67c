/*
 * Coroutine body that asks the TunnelManager's backend to move the captured tunnel to DOWN.
 * Sibling lambdas drop their body's value, but invoke here returns what invokeSuspend returns. The
 * result of the backend's updateStatus call therefore reaches the caller.
 */
package app.wireguard;

import kotlin.Unit;

import tunnels.Tunnel;

import continuations.Continuation;

import intrinsics.CoroutineSingletons;

import coroutines.SuspendLambda;

import results.Results;

import awg.ConnectionStatus;

import kotlin.jvm.functions.Function2;

import scope.CoroutineScope;

public final class DisconnectCoroutine extends SuspendLambda implements Function2 {
    public final Tunnel tunnel;
    public final TunnelManager plugin;

    public DisconnectCoroutine(Tunnel tunnel, Continuation continuation, TunnelManager manager) {
        super(2, continuation);
        this.tunnel = tunnel;
        this.plugin = manager;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        Continuation continuation = (Continuation) completion;
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        // create makes a fresh instance bound to the completion, so this instance is never run
        // itself.
        return ((DisconnectCoroutine) create(continuation, coroutineScope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Continuation completion, Object value) {
        TunnelManager manager = this.plugin;
        return new DisconnectCoroutine(this.tunnel, completion, manager);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        Results.throwIfFailure(result);
        // The null third argument is passed to updateStatus as it is. Whatever updateStatus
        // returns, including the coroutine suspension marker, becomes this coroutine's result.
        return this.plugin.getBackend().updateStatus(ConnectionStatus.DOWN, this.tunnel, null);
    }
}
