/*
 * Packs many small deferred jobs into one Runnable, and run switches on kind to the code for that
 * job. Jobs include finishing a future, draining a serial queue, billing timeouts, analytics
 * consent and session requests, task continuations, IPC request timeouts, callable execution, API
 * client connection and lifecycle replay. Each constructor fixes the kind and decides which
 * argument goes to target and which to payload. The casts in run hold only for a runner built with
 * the matching constructor or kind number. Kind 1 is the only stateful job: drainQueue keeps the
 * runnable it is running in payload, which toString reports.
 */
package app.tasks;

import app.common.Dispatcher;
import app.common.IpcException;
import app.common.NetworkState;

import app.billing.BillingConnection;
import app.billing.BillingOutcome;
import app.billing.BillingOutcomes;
import app.billing.ClientBinding;
import app.billing.QueuedCall;

import app.storage.LongPreference;

import app.analytics.AnalyticsHost;
import app.analytics.AnalyticsLog;
import app.analytics.AnalyticsPrefs;
import app.analytics.AnalyticsWorker;
import app.analytics.AppInfo;
import app.analytics.AppInfoTask;
import app.analytics.ClientTask;
import app.analytics.ConsentSources;
import app.analytics.ConsentType;
import app.analytics.DmaConsent;
import app.analytics.EventEngine;
import app.analytics.EventHandler;
import app.analytics.PropertyEvent;
import app.analytics.RemoteService;
import app.analytics.RemoteServiceClient;
import app.analytics.ResultSender;
import app.analytics.ScheduledAction;
import app.analytics.ServiceConnectionHandler;
import app.analytics.SessionComponent;
import app.analytics.SettingsComponent;
import app.analytics.TriggerRecord;

import app.async.CancellationHandler;
import app.async.ContinuationStep;
import app.async.ExecutionFailure;
import app.async.ListenerEntry;
import app.async.Promise;
import app.async.PromiseImpl;
import com.google.android.gms.tasks.OnSuccessListener;
import app.async.ResultSource;
import app.async.TaskExecutors;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;
import android.util.Log;
import android.util.SparseArray;

import com.google.android.gms.internal.measurement.L_2;
import com.google.android.gms.internal.play_billing.g1_2;
import com.google.android.gms.internal.play_billing.p_2;
import com.google.android.gms.internal.play_billing.r_2;
import com.google.android.gms.internal.play_billing.v_2;
import com.google.android.gms.internal.play_billing.w_2;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

import de.blinkt.openvpn.core.OpenVPNService;

import app.session.SessionEvent;
import app.session.SessionHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.logging.Level;

import app.connection.AccountAccessor;
import app.connection.BaseClient;
import app.connection.Checks;
import app.connection.RemoteClient;

import app.apis.ApiConnection;
import app.apis.ApiKey;
import app.apis.ApiManager;
import app.apis.LifecycleCallback;
import app.base.HostedComponent;
import app.client.ApiClient;
import app.concurrent.SerialQueue;
import app.concurrent.WorkerState;
import app.executors.TaskExecutor;
import app.futures.ObservableFuture;
import app.ipc.IpcConnection;
import app.ipc.IpcRequest;
import app.lifecycle.LifecycleTracker;
import app.listeners.ResponseListener;
import app.ml.TaskException;
import app.purchases.PurchaseListener;
import app.status.ConnectionStatus;
import app.support.DeferPolicy;
import app.util.ValuePair;
import app.vpn.VpnController;

/**
 * Runnable whose work is selected by {@link #kind}; {@link #payload} and {@link #target}
 * hold the arguments of that work.
 */
public final class TaskRunner implements Runnable {
    /**
     * Fixed at construction. Values 0 to 20 have their own case in run, and any other value falls
     * to the default lifecycle replay. That includes the 21 set by the lifecycle constructor.
     */
    public final int kind;
    /**
     * Not final because kind 1 reuses it for the runnable currently being executed. For the other
     * kinds it holds the job's input, set once by a constructor.
     */
    public Object payload;
    public final Object target;

    @Override
    public final void run() {
        switch (kind) {
            // The payload future must already be done. If it is pending, getCompleted throws
            // IllegalStateException, which is caught below as a RuntimeException and passed to
            // fail. A normal value goes to complete.
            case 0: {
                RegistryScope scope = (RegistryScope) target;
                Object result;
                Throwable cause;
                try {
                    result = FutureHelper.getCompleted((ObservableFuture) payload);
                } catch (ExecutionException e) {
                    cause = e.getCause();
                    // An ExecutionException is unwrapped so fail sees the underlying cause; only
                    // when no cause is attached does the wrapper itself go to fail.
                    if (cause == null) {
                        scope.fail(e);
                        return;
                    } else {
                        scope.fail(cause);
                        return;
                    }
                } catch (RuntimeException e) {
                    cause = e;
                    scope.fail(cause);
                    return;
                } catch (Error error) {
                    cause = error;
                    scope.fail(cause);
                    return;
                }
                scope.complete(result);
                return;
            }
            // drainQueue returns at once while the queue is marked running. An Error escaping it
            // would leave the queue running and block every later drain, so the state is reset to
            // idle under the queue lock before rethrowing.
            case 1: {
                try {
                    drainQueue();
                } catch (Error e) {
                    synchronized (((SerialQueue) target).queue) {
                        ((SerialQueue) target).state = WorkerState.IDLE;
                        throw e;
                    }
                }
                return;
            }
            // Delivers the billing outcome in target, with a null second argument, to the listener
            // held by the connection's broadcast manager. With no listener set it only logs a
            // warning.
            case 2: {
                BillingConnection listenerHolder = (BillingConnection) payload;
                BillingOutcome result = (BillingOutcome) target;
                PurchaseListener m = (PurchaseListener) listenerHolder.broadcastManager.listener;
                if (m != null) {
                    m.onUpdated(result, null);
                } else {
                    v_2.h("BillingClient", "No valid listener is set in BroadcastManager");
                }
                return;
            }
            // Reports an asynchronous billing call as timed out. The connection's timeout handler
            // gets the response listener from target together with the timeout outcome and the
            // timeout reason.
            case 3: {
                g1_2 reason = g1_2.EXECUTE_ASYNC_TIMEOUT;
                BillingOutcome broadcastKey = BillingOutcomes.TIMEOUT;
                ((BillingConnection) payload).handleTimeout((ResponseListener) target, broadcastKey, reason, null);
                return;
            }
            // Records failure code 7 with the timeout outcome and reason. Then it delivers the
            // same outcome to the network state in target, along with a pair whose two halves are
            // the same value.
            case 4: {
                g1_2 reason = g1_2.EXECUTE_ASYNC_TIMEOUT;
                BillingOutcome broadcastKey = BillingOutcomes.TIMEOUT;
                BillingConnection listenerHolder = (BillingConnection) payload;
                listenerHolder.recordFailure(7, broadcastKey, reason);
                p_2 unusedResult = r_2.Y;
                ValuePair callback = new ValuePair(w_2.q0, w_2.q0);
                NetworkState state = (NetworkState) target;
                state.deliver(broadcastKey, callback);
                return;
            }
            // When the defer policy asks for it, this same runner is reposted to the worker's
            // scheduler, so the check repeats later. Otherwise the action executes only if its
            // scheduledAt was nonzero.
            case 5: {
                AnalyticsWorker owner = (AnalyticsWorker) payload;
                owner.prepare();
                if (DeferPolicy.shouldDefer()) {
                    owner.getScheduler().post(this);
                } else {
                    ScheduledAction flusher = (ScheduledAction) target;
                    // scheduledAt is read and then zeroed before execute, so a second run of this
                    // runner finds nothing pending and does not execute the action twice.
                    boolean hadTask = flusher.scheduledAt != 0;
                    flusher.scheduledAt = 0L;
                    if (hadTask) flusher.execute();
                }
                return;
            }
            // After the client's worker-thread and initialization checks, builds app info and
            // queues a call carrying it together with the callback from payload. The call is built
            // with the fixed arguments 9 and false.
            case 6: {
                AppMeasurementDynamiteService service = (AppMeasurementDynamiteService) target;
                RemoteServiceClient client = service.X.getServiceClient();
                client.checkOnWorker();
                client.checkInitialized();
                AppInfo session = client.createAppInfo(false);
                L_2 callback = (L_2) payload;
                client.enqueue(new QueuedCall(client, session, callback, 9, false));
                return;
            }
            // A property event whose value reference is empty clears the property; any other event
            // sets it. Both branches reject an empty package name and do nothing when the engine
            // finds no app info for that package.
            case 7: {
                EventHandler owner = (EventHandler) target;
                owner.engine.ensureReady();
                PropertyEvent event = (PropertyEvent) payload;
                Object storage = event.value.get();
                EventEngine service = owner.engine;
                if (storage == null) {
                    service.getClass();
                    String packageName = event.packageName;
                    Checks.checkNotEmpty(packageName);
                    AppInfo session = service.findApp(packageName);
                    if (session != null) {
                        service.clearProperty(event, session);
                    }
                } else {
                    service.getClass();
                    String packageName = event.packageName;
                    Checks.checkNotEmpty(packageName);
                    AppInfo session = service.findApp(packageName);
                    if (session != null) {
                        service.setProperty(event, session);
                    }
                }
                return;
            }
            // Runs only after the engine is ready and the worker-thread check passes. A null
            // package name is rejected before anything is stored. The app info is then stored
            // before it is processed.
            case 8: {
                EventHandler owner = (EventHandler) target;
                owner.engine.ensureReady();
                EventEngine service = owner.engine;
                service.getScheduler().checkOnWorker();
                service.prepare();
                AppInfo session = (AppInfo) payload;
                String packageName = session.packageName;
                Checks.checkNotNull(packageName);
                service.storeApp(session);
                service.processApp(session);
                return;
            }
            // Answers a session id request. An id is reported only when three things hold:
            // analytics storage consent is granted, the stored session has not expired at the
            // current time, and the stored id is nonzero. In every other case the callback
            // receives null.
            case 9: {
                HostedComponent owner = (SettingsComponent) target;
                SessionComponent sessionComponent = ((AnalyticsHost) owner.host).sessionComponent;
                AnalyticsHost.ensureActive(sessionComponent);
                AnalyticsHost measurement = (AnalyticsHost) sessionComponent.host;
                AnalyticsPrefs settings = measurement.prefs;
                AnalyticsHost.ensureStarted(settings);
                Long analyticId = null;

                if (settings.getConsent().allows(ConsentType.ANALYTICS_STORAGE)) {
                    AnalyticsPrefs storedPrefs = measurement.prefs;
                    AnalyticsHost.ensureStarted(storedPrefs);
                    measurement.clock.getClass();
                    if (!storedPrefs.isSessionExpired(System.currentTimeMillis())) {
                        LongPreference sessionId = storedPrefs.sessionId;
                        // A stored id of 0 counts as no session, so the callback then gets null
                        // rather than 0.
                        if (sessionId.get() != 0) {
                            analyticId = Long.valueOf(sessionId.get());
                        }
                    }
                } else {
                    AnalyticsLog logger = measurement.log;
                    AnalyticsHost.ensureLogging(logger);
                    logger.warning.log("Analytics storage consent denied; will not get session id");
                }

                AnalyticsHost host = (AnalyticsHost) owner.host;
                L_2 callback = (L_2) payload;
                if (analyticId != null) {
                    ResultSender resultSender = host.resultSender;
                    AnalyticsHost.ensureStarted(resultSender);
                    resultSender.sendLong(callback, analyticId);
                } else {
                    // A RemoteException from the null reply is logged instead of propagated, so
                    // the task ends normally.
                    try {
                        callback.d(null);
                    } catch (RemoteException e) {
                        AnalyticsLog logger = host.log;
                        AnalyticsHost.ensureLogging(logger);
                        logger.error.logValue("getSessionId failed with exception", e);
                    }
                }
                return;
            }
            // Saves the proposed DMA consent only when ConsentSources.canOverride accepts its
            // source over the stored one's. A rejected proposal is just logged at debug level with
            // its source.
            case 10: {
                HostedComponent owner = (SettingsComponent) target;
                AnalyticsHost measurement = (AnalyticsHost) owner.host;
                AnalyticsPrefs settings = measurement.prefs;
                AnalyticsHost.ensureStarted(settings);
                settings.checkOnWorker();
                settings.checkOnWorker();
                SharedPreferences prefs = settings.getPreferences();
                // When no consent string is stored, parse receives null from getString.
                DmaConsent stored = DmaConsent.parse(prefs.getString("dma_consent_settings", null));

                DmaConsent proposed = (DmaConsent) payload;
                int currentSource = stored.source;
                int proposedSource = proposed.source;

                if (ConsentSources.canOverride(proposedSource, currentSource)) {
                    SharedPreferences.Editor editor = settings.getPreferences().edit();
                    editor.putString("dma_consent_settings", proposed.serialized);
                    // apply updates the in-memory preferences at once and writes to disk in the
                    // background, so the worker does not block on storage.
                    editor.apply();
                    AnalyticsLog logger = measurement.log;
                    AnalyticsHost.ensureLogging(logger);
                    logger.info.logValue("Setting DMA consent(FE)", proposed);

                    AnalyticsHost host = (AnalyticsHost) owner.host;
                    RemoteServiceClient service = host.getServiceClient();
                    // After saving, the change is sent on: as a client task when the client can
                    // send directly, otherwise as an app-info task only if the client reports
                    // ready. If neither holds, nothing is queued.
                    if (service.canSendDirectly()) {
                        RemoteServiceClient client = host.getServiceClient();
                        client.checkOnWorker();
                        client.checkInitialized();
                        client.enqueue(new ClientTask(client, 1));
                    } else {
                        RemoteServiceClient client = host.getServiceClient();
                        client.checkOnWorker();
                        client.checkInitialized();
                        if (client.isReady()) {
                            AppInfo session = client.createAppInfo(false);
                            client.enqueue(new AppInfoTask(client, session, 1));
                        }
                    }
                } else {
                    AnalyticsLog logger = measurement.log;
                    AnalyticsHost.ensureLogging(logger);
                    logger.debug.logValue("Lower precedence consent source ignored, proposed source", Integer.valueOf(proposedSource));
                }
                return;
            }
            // Does nothing below Android R (API 30). The check also guards SparseArray.contains,
            // which exists only from API 30.
            case 11: {
                SettingsComponent owner = (SettingsComponent) payload;
                owner.checkOnWorker();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    AnalyticsHost measurement = (AnalyticsHost) owner.host;
                    AnalyticsPrefs settings = measurement.prefs;
                    AnalyticsHost.ensureStarted(settings);
                    SparseArray r = settings.getTriggerTimestamps();
                    // Each trigger record in target is queued when no timestamp is stored for its
                    // source, or when the stored one is strictly older. For example, stored 100
                    // and record 150 queue it, while stored 150 or 200 do not. The pending
                    // triggers are then processed once.
                    Iterator iter = ((List) target).iterator();
                    while (iter.hasNext()) {
                        TriggerRecord val = (TriggerRecord) iter.next();
                        int sourceKey = val.source;
                        if (!r.contains(sourceKey)) {
                            owner.getPendingTriggers().add(val);
                        } else {
                            Long source = (Long) r.get(sourceKey);
                            long time = val.timestamp;
                            if (source < time) {
                                owner.getPendingTriggers().add(val);
                            }
                        }
                    }
                    owner.processTriggers();
                }
                return;
            }
            // Under the handler's lock, clears the connecting flag. If the client is not yet
            // connected, it installs the binder from payload as the remote, refreshes its timer
            // and flushes queued calls.
            case 12: {
                ServiceConnectionHandler watchdog = (ServiceConnectionHandler) target;
                synchronized (watchdog) {
                    watchdog.connecting = false;
                    RemoteServiceClient service = watchdog.client;
                    if (!service.isConnected()) {
                        AnalyticsHost measurement = (AnalyticsHost) service.host;
                        AnalyticsLog logger = measurement.log;
                        AnalyticsHost.ensureLogging(logger);
                        logger.verbose.log("Connected to remote service");
                        RemoteService binder = (RemoteService) payload;
                        service.checkOnWorker();
                        service.remote = binder;
                        service.refreshTimer();
                        service.flushQueue();
                    }
                }
                // Outside the lock, the client's executor is shut down with shutdownNow, which
                // interrupts running tasks, and the field is dropped. This happens whether or not
                // a connection was installed here.
                RemoteServiceClient service = ((ServiceConnectionHandler) target).client;
                ExecutorService pool = service.executor;
                if (pool != null) {
                    pool.shutdownNow();
                    service.executor = null;
                }
                return;
            }
            // Appends the runnable in target to the engine's pending list, creating the list on
            // first use, then asks the engine to drain it. Everything runs after the ready and
            // worker-thread checks.
            case 13: {
                EventEngine owner = (EventEngine) payload;
                owner.ensureReady();
                owner.getScheduler().checkOnWorker();
                if (owner.pendingTasks == null) {
                    owner.pendingTasks = new ArrayList();
                }
                owner.pendingTasks.add((Runnable) target);
                owner.drainPending();
                return;
            }
            // Runs the continuation on the finished promise in payload. An ExecutionFailure
            // wrapping an Exception fails the step's completion with that inner exception. Any
            // other failure, including a wrapper around a non-Exception cause, fails it with the
            // caught exception itself.
            case 14: {
                ContinuationStep task = (ContinuationStep) target;
                Promise nextTask;
                try {
                    nextTask = (Promise) task.continuation.then((Promise) payload);
                } catch (ExecutionFailure e) {
                    if (e.getCause() instanceof Exception) {
                        Exception causeEx = (Exception) e.getCause();
                        task.completion.setException(causeEx);
                        return;
                    }
                    task.completion.setException(e);
                    return;
                } catch (Exception e) {
                    task.completion.setException(e);
                    return;
                }

                // A null result is not sent to completion directly. It goes through the step's
                // onFailure as a NullPointerException.
                if (nextTask == null) {
                    Exception nExp = new NullPointerException("Continuation returned null");
                    task.onFailure(nExp);
                    return;
                }

                // The step object itself is registered for success, failure and cancellation of
                // the returned promise, all on the DIRECT executor. The cancellation entry is
                // appended straight to the listener list, followed by a notifyListeners call.
                TaskExecutor execCompose = TaskExecutors.DIRECT;
                nextTask.addSuccessListener(execCompose, task);
                nextTask.addFailureListener(execCompose, task);
                PromiseImpl nTask = (PromiseImpl) nextTask;
                ListenerEntry sCancel = new ListenerEntry(execCompose, (CancellationHandler) task);
                nTask.listeners.add(sCancel);
                nTask.notifyListeners();
                return;
            }
            // The listener is read and called under the entry's lock. When the entry's listener is
            // null, nothing is called and the promise result is never read.
            case 15: {
                ListenerEntry cancel = (ListenerEntry) target;
                synchronized (cancel.lock) {
                    OnSuccessListener future = (OnSuccessListener) cancel.listener;
                    if (future != null) {
                        Promise p = (Promise) payload;
                        future.onSuccess(p.getResult());
                    }
                }
                return;
            }
            // Passes the VPN service in payload to the controller's update with the fixed argument
            // 5.
            case 16: {
                OpenVPNService service = (OpenVPNService) payload;
                VpnController server = (VpnController) target;
                server.update(service, 5);
                return;
            }
            case 17: {
                SessionHandler waiter = (SessionHandler) target;
                SessionEvent res = (SessionEvent) payload;
                waiter.handle(res);
                return;
            }
            // Times out one IPC request by its id. The request is looked up again under the
            // connection's lock, so one already answered and removed is left alone. Otherwise it
            // is removed, failed with a timeout exception, and releaseIfIdle runs.
            case 18: {
                IpcConnection client = (IpcConnection) payload;
                IpcRequest runner = (IpcRequest) target;
                int taskId = runner.id;
                synchronized (client) {
                    runner = (IpcRequest) client.pendingRequests.get(taskId);
                    if (runner != null) {
                        Log.w("MessengerIpcClient", "Timing out request: " + taskId);
                        client.pendingRequests.remove(taskId);
                        IpcException timeoutEx = new IpcException("Timed out waiting for response", null);
                        runner.fail(timeoutEx);
                        client.releaseIfIdle();
                    }
                }
                return;
            }
            // Runs the callable and reports its value. A TaskException is passed on unchanged, and
            // any other Exception is wrapped in a TaskException with the original as cause, so
            // every Exception reaching setError is a TaskException.
            case 19: {
                Callable task = (Callable) payload;
                ResultSource completer = (ResultSource) target;
                Object val;
                try {
                    val = task.call();
                } catch (TaskException mlEx) {
                    completer.setError(mlEx);
                    return;
                } catch (Exception cause) {
                    TaskException mlEx = new TaskException("Internal error has occurred when executing ML Kit tasks", cause);
                    completer.setError(mlEx);
                    return;
                }
                completer.setValue(val);
                return;
            }
            // Applies a connection result to the API client that the binding refers to. Nothing
            // happens if the manager holds no connection for the binding's key. A failed status
            // goes to onConnectionFailed, and a success marks the binding connected.
            case 20: {
                ClientBinding binding = (ClientBinding) target;
                ApiManager regMain = (ApiManager) binding.manager;
                ApiKey key = (ApiKey) binding.apiKey;
                ApiConnection client = (ApiConnection) regMain.connections.get(key);
                if (client == null) {
                    return;
                }
                ConnectionStatus response = (ConnectionStatus) payload;
                if (!response.isSuccess()) {
                    client.onConnectionFailed(response, null);
                    return;
                }
                binding.connected = true;
                ApiClient source = (ApiClient) binding.client;
                // A client that needs no account asks for the remote service at once with its own
                // scopes, or an empty set when it has none. A SecurityException there disconnects
                // the client and reports status 10 as a connection failure.
                if (!source.needsAccount()) {
                    try {
                        BaseClient mainSource = (BaseClient) source;
                        Set scopeSet = mainSource.hasScopes() ? mainSource.scopes : Collections.emptySet();
                        RemoteClient stateKey = (RemoteClient) source;
                        stateKey.getRemoteService(null, scopeSet);
                    } catch (SecurityException e2) {
                        Log.e("GoogleApiManager", "Failed to get service from broker. ", e2);
                        source.disconnect("Failed to get service from broker.");
                        ConnectionStatus errResp = new ConnectionStatus(10);
                        client.onConnectionFailed(errResp, null);
                        return;
                    }
                    return;
                }

                if (!binding.connected) return;
                // A client that needs an account asks for the service only when an account
                // accessor is already stored on the binding, and uses the binding's scopes.
                AccountAccessor currentVal = (AccountAccessor) binding.accessor;
                if (currentVal != null) {
                    Set mapSet = (Set) binding.scopes;
                    RemoteClient stateKey = (RemoteClient) source;
                    stateKey.getRemoteService(currentVal, mapSet);
                }
                return;
            }
            // Replays the lifecycle stages the tracker has reached to a newly added callback. Any
            // stage above 0 restores from the saved bundle, or from null when none is saved. Stage
            // 2 and above also marks it active and resumes, 3 and above calls resume once more,
            // and 4 and above stops it. For example, stage 4 gives restore, resume, resume, stop.
            default: {
                LifecycleTracker caller = (LifecycleTracker) target;
                int contextOrigin = ((LifecycleTracker) target).stage;
                LifecycleCallback client = (LifecycleCallback) payload;
                Object contextData = caller.savedState;
                if (contextOrigin > 0) {
                    Bundle bData = (Bundle) contextData;
                    Bundle result = bData != null ? bData.getBundle("ConnectionlessLifecycleHelper") : null;
                    client.restore(result);
                }
                if (caller.stage >= 2) {
                    client.active = true;
                    client.resume();
                }
                if (caller.stage >= 3) {
                    client.resume();
                }
                if (caller.stage >= 4) {
                    client.stop();
                }
                return;
            }
        }
    }

    /**
     * Only kinds 0 and 1 get their own description. Kind 1 shows the runnable it is executing, or
     * the queue state when payload is null between tasks.
     */
    @Override
    public String toString() {
        switch (this.kind) {
            case 0: {
                RegistryScope scope = (RegistryScope) this.target;
                return TaskRunner.class.getSimpleName() + "," + scope;
            }
            case 1: {
                Object runningTask = payload;
                if (runningTask != null) {
                    return "SequentialExecutorWorker{running=" + runningTask + "}";
                }
                return "SequentialExecutorWorker{state=" + ((SerialQueue) target).state + "}";
            }
            default:
                return super.toString();
        }
    }

    /**
     * The first argument becomes target and the interface becomes payload, the reverse of the
     * three-argument constructor below.
     */
    public TaskRunner(Object taskCallback, IInterface comm, int d) {
        this.kind = d;
        this.target = taskCallback;
        this.payload = comm;
    }

    /**
     * callback becomes payload and value becomes target, with i choosing the job.
     * FutureHelper.propagateTo builds kind 0 this way.
     */
    public TaskRunner(Object callback, int i, Object value) {
        this.kind = i;
        this.payload = callback;
        this.target = value;
    }

    /**
     * task is only null-checked and never stored; the engine and runnable are what kind 13 uses.
     */
    public TaskRunner(Dispatcher task, EventEngine owner, Runnable callback) {
        this.kind = 13;
        this.payload = owner;
        this.target = callback;

        if (task == null) {
            throw new NullPointerException();
        }
    }

    /**
     * Kind 21 has no case of its own, so run takes the default lifecycle replay.
     */
    public TaskRunner(LifecycleTracker owner, LifecycleCallback task) {
        this.kind = 21;
        this.target = owner;
        this.payload = task;
        if (owner == null) {
            throw new NullPointerException();
        }
    }

    public TaskRunner(ClientBinding client, ConnectionStatus response) {
        this.kind = 20;
        this.target = client;
        this.payload = response;
        if (client == null) {
            throw new NullPointerException();
        }
    }

    /**
     * Like the other typed constructors, this stores its arguments and then rejects a null target.
     * The error surfaces when the runner is built, not when it is run.
     */
    public TaskRunner(ScheduledAction target, AnalyticsWorker earlyJob) {
        this.kind = 5;
        this.target = target;
        this.payload = earlyJob;
        if (target == null) {
            throw new NullPointerException();
        }
    }

    public TaskRunner(EventHandler target, PropertyEvent job) {
        this.kind = 7;
        this.target = target;
        this.payload = job;
        if (target == null) {
            throw new NullPointerException();
        }
    }

    public TaskRunner(EventHandler target, AppInfo job) {
        this.kind = 8;
        this.target = target;
        this.payload = job;
        if (target == null) {
            throw new NullPointerException();
        }
    }

    public TaskRunner(SettingsComponent target, DmaConsent request) {
        this.kind = 10;
        this.target = target;
        this.payload = request;
        if (target == null) {
            throw new NullPointerException();
        }
    }

    public TaskRunner(SettingsComponent target, L_2 callback) {
        this.kind = 9;
        this.target = target;
        this.payload = callback;
        if (target == null) {
            throw new NullPointerException();
        }
    }

    public TaskRunner(ServiceConnectionHandler target, RemoteService service) {
        this.kind = 12;
        this.target = target;
        this.payload = service;
        if (target == null) {
            throw new NullPointerException();
        }
    }

    public TaskRunner(ContinuationStep target, Promise job) {
        this.kind = 14;
        this.target = target;
        this.payload = job;
        if (target == null) {
            throw new NullPointerException();
        }
    }

    public TaskRunner(ListenerEntry target, Promise job) {
        this.kind = 15;
        this.target = target;
        this.payload = job;
        if (target == null) {
            throw new NullPointerException();
        }
    }

    /**
     * payload starts null and holds a runnable only while drainQueue is executing it.
     */
    public TaskRunner(SerialQueue runner) {
        this.kind = 1;
        this.target = runner;
    }

    /**
     * Runs the queued runnables one after another until the queue is empty,
     * restoring the thread's interrupt flag afterwards.
     */
    public void drainQueue() {
        // Set when Thread.interrupted clears an interrupt before some task runs, so the finally
        // block can restore the interrupt once draining stops.
        boolean firstRun = false;
        // False until this call has claimed the queue by switching it to running; after that, each
        // pass through the lock only polls.
        boolean iterationNeeded = false;
        try {
            while (true) {
                synchronized (((SerialQueue) this.target).queue) {
                    if (iterationNeeded == false) {
                        SerialQueue l = (SerialQueue) this.target;
                        WorkerState k = l.state;
                        WorkerState running = WorkerState.RUNNING;
                        // Another worker already running makes this one leave without touching the
                        // queue. runCount grows only when a drain actually starts.
                        if (k == running) {
                            return;
                        }
                        l.runCount++;
                        ((SerialQueue) this.target).state = running;
                        iterationNeeded = true;
                    }
                    // Polling and switching to idle happen under the same lock, so the state turns
                    // idle only at a moment the queue was seen empty.
                    Runnable remove = (Runnable) ((SerialQueue) this.target).queue.poll();
                    this.payload = remove;
                    if (remove == null) {
                        SerialQueue l2 = (SerialQueue) this.target;
                        l2.state = WorkerState.IDLE;
                        return;
                    }
                }
                // Clears any pending interrupt before each task so it does not leak into the next
                // one. The bit is remembered, not lost.
                firstRun |= Thread.interrupted();
                try {
                    ((Runnable) this.payload).run();
                } catch (RuntimeException e2) {
                    SerialQueue.logger.log(Level.SEVERE, "Exception while executing runnable " + ((Runnable) this.payload), (Throwable) e2);
                } finally {
                    this.payload = null;
                }
            }
        } finally {
            // Restores the interrupt cleared by Thread.interrupted, on both normal return and
            // exceptional exit.
            if (firstRun) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
