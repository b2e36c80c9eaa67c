/*
 * Runs one of four deferred jobs on whatever thread executes it: kind chooses the job, and f1 to
 * f5 carry its inputs by position. Kind 0 releases an audio track and then, in a finally block,
 * posts a completion, signals a releasable and drops one reference to the shared ExecutorPool
 * executor. Kind 1 handles a recoverable Google sign-in error, and kind 2 resumes a pending VPN
 * connect after consent. Every other kind finishes a tunnel start on UltraVpnService, either
 * marking it connected or recording the failure and a retry time, and completes a future with the
 * outcome.
 */
package app.audio;

import app.net.TileSessionState;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioTrack;
import android.net.VpnService;
import android.os.Handler;
import android.util.Log;

import app.elbenia.ultra.UltraVpnService;

import com.google.android.gms.auth.UserRecoverableAuthException;

import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import app.random.Jitter;
import app.elbenia.nopay.TrialManager;
import norvator.Tunnel;

import app.ultra.BlockNoticeConfiguration;
import app.ultra.UltraProfileCodec;
import app.ultra.VpnMethodHandler;
import app.ultra.SessionCheck;
import app.ultra.TunnelSession;
import kotlin.Pair;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.MethodCall;

/**
 * Runs one of several deferred tasks, chosen by {@code kind}, on the captured objects.
 */
public final class ResultDispatcher implements Runnable {
    /**
     * Any value other than 0, 1 or 2 runs the tunnel-start branch.
     */
    public final int kind;
    /**
     * Meaning and type depend on kind; run casts each one, so an object of the wrong type throws
     * ClassCastException.
     */
    public final Object f1, f2, f3, f4, f5;

    public ResultDispatcher(final Object f1, final Object f2, final Object f3, final Object f4, final Object f5, final int kind) {
        this.kind = kind;
        this.f1 = f1;
        this.f2 = f2;
        this.f3 = f3;
        this.f4 = f4;
        this.f5 = f5;
    }
    @Override public final void run() {
        switch (kind) {
            case 0: {
                // Releases the audio track, then notifies the listener and the shared release executor.
                final AudioTrack track = (AudioTrack) f1;
                final listener.Completion completion = (listener.Completion) f2;
                final Handler main = (Handler) f3;
                final Payload payload = (Payload) f4;
                final sync.Releasable release = (sync.Releasable) f5;
                // The finally block runs even if flush or release throws, so the listener, the
                // releasable and the executor count are still handled.
                try {
                    track.flush();
                    track.release();
                } finally {
                    // A null completion skips the post, and so does a main-handler thread that has
                    // already ended.
                    if (completion != null && main.getLooper().getThread().isAlive()) {
                        main.post(new task.MainThreadTask(completion, 3, payload));
                    }
                    release.signal();
                    // refCount is changed only under ExecutorPool.lock; the caller that brings it
                    // to zero shuts the executor down and clears the field.
                    synchronized (ExecutorPool.lock) {
                        if (--ExecutorPool.refCount == 0) {
                            ExecutorPool.executor.shutdown();
                            ExecutorPool.executor = null;
                        }
                    }
                }
                break;
            }
            case 1: {
                // Starts the recovery flow for a recoverable sign-in error, or reports the error.
                final io.flutter.plugins.googlesignin.c_2 delegate = (io.flutter.plugins.googlesignin.c_2) f1;
                // f2 is unboxed, so a null flag throws NullPointerException; note that f3 is the
                // callback and f4 the exception.
                final boolean boolVal = (Boolean) f2;
                final UserRecoverableAuthException e = (UserRecoverableAuthException) f4;
                final io.flutter.plugins.googlesignin.f_2 callback = (io.flutter.plugins.googlesignin.f_2) f3;

                // Recovery is tried only when the flag is set and delegate.q0 holds no operation;
                // otherwise the error goes straight to the callback.
                if (boolVal && delegate.q0 == null) {

                    final Activity activity = delegate.Y;
                    if (activity == null) {
                        callback.a(new io.flutter.plugins.googlesignin.e("user_recoverable_auth", "Cannot recover auth because app is not in foreground. " + e.getLocalizedMessage()));
                    } else {
                        // This call happens before any activity is started; without a recovery
                        // intent the operation is cleared again.
                        delegate.a("getTokens", null, null, null, callback, (String) f5);

                        Intent recoveryIntent = e.X;
                        if (recoveryIntent == null) {
                            // These messages only explain the missing intent; an ordinal outside 0
                            // to 2 logs nothing.
                            switch (e.Y.ordinal()) {
                                case 0:
                                    Log.w("Auth", "Make sure that an intent was provided to class instantiation.");
                                    break;
                                case 1:
                                    Log.e("Auth", "This shouldn't happen. Gms API throwing this exception should support the recovery Intent.");
                                    break;
                                case 2:
                                    Log.e("Auth", "this instantiation of UserRecoverableAuthException doesn't support an Intent.");
                                    break;
                            }
                            // With no screen to start, the operation ends here and the error
                            // goes to the callback.
                            delegate.q0 = null;
                            callback.a(new io.flutter.plugins.googlesignin.e("user_recoverable_auth", e.getLocalizedMessage()));
                        } else {
                            // The recovery screen starts with request code 53294.
                            activity.startActivityForResult(new Intent(recoveryIntent), 53294);
                        }
                    }
                } else {
                    callback.a(new io.flutter.plugins.googlesignin.e("user_recoverable_auth", e.getLocalizedMessage()));
                }
                break;
            }
            case 2: {
                // Continues a pending connect once VPN consent is granted, or asks for consent again.
                final VpnMethodHandler handler = (VpnMethodHandler) f1;
                // This is a reference comparison: if the pending connect was replaced or cleared
                // since this task was queued, nothing happens.
                if (handler.pendingConnect == (Pair) f2) {
                    // Stored before prepare so it is still set if the consent screen has to be
                    // shown.
                    handler.blockNoticeIntent = (Long) f3;
                    final Activity consentActivity = handler.activity;
                    final Intent consentIntent = VpnService.prepare(consentActivity);
                    // VpnService.prepare returns null when consent is already held, so the connect
                    // goes ahead at once with the pending state cleared; otherwise the consent
                    // screen starts with request code 8231.
                    if (consentIntent == null) {
                        handler.pendingConnect = null;
                        handler.blockNoticeIntent = null;
                        handler.sendVpnCommand((MethodCall) f4, (MethodChannel.Result) f5, (Long) f3);
                    } else {
                        consentActivity.startActivityForResult(consentIntent, 8231);
                    }
                }
                break;
            }
            default: {
                // Finishes a tunnel start attempt; the future always ends up completed.
                final UltraVpnService service = (UltraVpnService) f1;
                final TunnelSession session = (TunnelSession) f2;
                final CompletableFuture<Boolean> success = (CompletableFuture<Boolean>) f3;
                final Tunnel tunnel = (Tunnel) f4;
                final Exception error = (Exception) f5;
                try {
                    // Cleared on every outcome, before the staleness check.
                    service.firstVpnUp = false;
                    // The result applies only if the service is not connecting and this session is
                    // still the active one, carries the current sequence number and is alive; any
                    // other case is treated as a stale attempt.
                    if (!service.connecting &&
                            service.activeSession == session &&
                            service.sequenceIdentifier == session.sequence &&
                            session.alive.get()) {
                        if (tunnel != null && tunnel.isConnected()) {
                            // Each successful start gets a fresh random session id.
                            final String connectString = UUID.randomUUID().toString();
                            service.sessionId = connectString;
                            service.tunnel = tunnel;
                            final state.SessionMarker marker = UltraVpnService.sessionMarker;
                            // Value and timestamp are reset together under the marker's lock.
                            synchronized (marker) {
                                marker.value = null;
                                marker.timestamp = 0L;
                            }
                            // Routes are set only when appRoutes is non-empty. A thrown exception
                            // becomes an "error ..." text that is logged, so the start still goes
                            // ahead.
                            if (service.appRoutes.length() > 0) {
                                String result;
                                try {
                                    result = tunnel.setAppRoutes(service.appRoutes, (app.ultra.ConnectionOwnerResolver) service.connectionOwnerResolver.getValue());
                                } catch (final Exception e) {
                                    result = "error " + e.getMessage();
                                }
                                service.log("app routes: " + result);
                            }
                            final int count = app.ultra.NoticeFiles.readResidentMemoryMb();
                            final String protocol = tunnel.protocolName();
                            service.log("carrier ready, memory " + count + " MiB, protocol " + protocol);
                            // Resetting retryCount to zero makes the next failure's backoff start
                            // at one second.
                            service.connectedAt = System.nanoTime();
                            service.retryAt = 0L;
                            service.retryCount = 0;
                            final TunnelSession inner = session;
                            // The session is handed to the monitor only when it is running and has
                            // both a configuration and a label.
                            if (inner.running) {
                                final BlockNoticeConfiguration blob = inner.configuration;
                                if (blob != null) {
                                    final String hostId = inner.label;
                                    if (hostId != null) {
                                        service.sessionMonitor().offer(session, inner.operation, blob, hostId, new SessionCheck(service, inner, 1));
                                    }
                                }
                            }
                            // The connected flags, the tile state and the status are all set
                            // before the future completes with true.
                            service.vpnState.set("connected");
                            service.connected = true;
                            UltraVpnService.isRunning = true;
                            Context context = service.getApplicationContext();
                            TileSessionState.setTileActive(context, true);
                            service.updateStatus((String) null, true);
                            final TrialManager queue = service.trialManager;
                            if (queue != null) {
                                // A successful connect zeroes the trial manager's failure count,
                                // where a failed one increments it.
                                queue.queue.failureCount = 0;
                                queue.markConnected();
                            }
                            success.complete(true);
                        } else {
                            // The failed session is marked dead, its operation is cancelled and it
                            // stops being the active session.
                            session.alive.set(false);
                            session.operation.cancel();
                            service.activeSession = null;
                            // msg is null when there is no error or the error has no message;
                            // lastError then keeps its earlier value and the log says not
                            // connected.
                            final String msg = error != null ? error.getMessage() : null;
                            service.log("start failed: " + (msg != null ? msg : "not connected"));
                            service.lastError = msg != null ? msg : service.lastError;
                            final boolean retryable = error != null ? UltraProfileCodec.isRetryable(error.getMessage()) : false;
                            // A retryable error clears silentRetry, so its status is always shown
                            // below.
                            if (retryable) {
                                service.silentRetry = false;
                            }
                            final TrialManager trialManager = service.trialManager;
                            if (trialManager != null) {
                                trialManager.queue.failureCount++;
                            }
                            // Backoff doubles with retryCount and is capped at 60 s: retryCount 0
                            // or 1 gives 1 s, 3 gives 4 s, and 7 would give 64 s, which is capped
                            // to 60.
                            final long backoffNanos = TimeUnit.SECONDS.toNanos(Math.min(60L, 1L << Math.max(0, service.retryCount - 1)));
                            // The delay is scaled by a jitter factor and truncated to whole
                            // nanoseconds.
                            service.retryAt = System.nanoTime() + (long) (backoffNanos * Jitter.INSTANCE.nextFactor());
                            final String label;
                            // Retryable errors are classified from this error's message; others
                            // from lastError and whether an underlying network is known.
                            if (!service.silentRetry) {
                                if (retryable) {
                                    label = app.ultra.NetworkErrorClassifier.classify(error != null ? error.getMessage() : null, true);
                                } else {
                                    final boolean hasNetwork = service.currentNetwork != null;
                                    label = app.ultra.NetworkErrorClassifier.classify(service.lastError, hasNetwork);
                                }
                                // Status is updated with the classified label and false, whereas a
                                // successful start passes null and true.
                                service.updateStatus((String) label, false);
                            }
                            success.complete(false);
                        }
                    } else {
                        // A stale attempt completes the future with false and runs
                        // service.cleanup.
                        success.complete(false);
                        service.cleanup();
                    }
                } finally {
                    // complete has no effect on an already completed future, so this reports false
                    // only when an exception escaped before completion.
                    success.complete(false);
                }
                break;
            }
        }
    }
}
