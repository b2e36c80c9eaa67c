/*
 * Coroutine body that asks Android, through the attached Activity, whether the app still needs
 * user consent to run a VPN. If consent is needed, it marks permission as not granted and opens
 * the system consent screen for a result under request code 10014. Otherwise it marks permission
 * as granted and completes any waiting callback through NetworkState.finishPending. invoke runs a
 * fresh copy once and returns Unit.
 */
package app.wireguard;

import support.ActivityDetachedException;

import support.PendingResult;

import kotlin.Unit;

import continuations.Continuation;

import intrinsics.CoroutineSingletons;

import coroutines.SuspendLambda;

import results.Results;

import kotlin.jvm.functions.Function2;

import android.app.Activity;

import scope.CoroutineScope;

import callbacks.Callback;

public final class PrepareVpnCoroutine extends SuspendLambda implements Function2 {
    final public NetworkState plugin;

    public PrepareVpnCoroutine(NetworkState state, Continuation continuation) {
        super(2, continuation);
        this.plugin = state;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        Continuation continuation = (Continuation) completion;
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        PrepareVpnCoroutine coroutine = (PrepareVpnCoroutine) create(continuation, coroutineScope);
        coroutine.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Continuation completion, Object value) {
        return new PrepareVpnCoroutine(this.plugin, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            android.content.Intent prepare;
            CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
            Results.throwIfFailure(result);
            NetworkState state = this.plugin;

            // VpnService.prepare and startActivityForResult both need an Activity, so a plugin
            // with no attached activity throws here instead.
            final Activity activity = state.plugin_activity;
            if (activity == null) {
                    throw new ActivityDetachedException("Cannot call method because Activity is not attached to FlutterEngine.");
            }

            // A null intent means the app is already approved as the VPN, so no dialog is needed.
            prepare = android.net.VpnService.prepare(activity);

            if (prepare != null) {
                state.permissionGranted = false;
                // The user's answer comes back later through the activity's result handling under
                // code 10014, not in this coroutine.
                activity.startActivityForResult(prepare, 10014);
            } else {
                state.permissionGranted = true;
                PendingResult pendingResult = state.pendingResult;
                // The pending callback is taken and cleared before it is used, so it can be
                // completed only once.
                Callback callback = (Callback) pendingResult.callback;
                pendingResult.callback = null;
                if (callback != null) {
                    NetworkState.finishPending(state, callback, null);
                }
            }
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            // Any throwable, including ActivityDetachedException, is rethrown as it is without
            // wrapping.
            throw sneakyThrow(thrown);
        }
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
