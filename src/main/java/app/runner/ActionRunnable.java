/*
 * Bundles many small deferred jobs into one Runnable. The kind field picks which job run performs,
 * and subject and target carry that job's two operands. The typed constructors fix the kind and
 * null-check the object that receives the work. The general constructors accept any kind, and any
 * value outside 0 to 20 falls through to the connection-failure handling in the default branch.
 * The jobs include finishing a loader result, billing timeout replies, the measurement runtime's
 * one-time startup, several analytics settings, service connect and disconnect callbacks, task
 * continuations and failure listeners, a guarded serial run, and draining a reference queue.
 */
package app.runner;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.ProgressBar;

import com.google.android.gms.common.api.GoogleApiActivity;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

import app.async.LoaderTask;
import app.async.TaskStatus;
import app.availability.Availability;
import app.availability.ConnectionStatus;
import app.availability.ServiceCheck;
import app.billing.BillingListener;
import app.billing.BillingOutcome;
import app.billing.BillingOutcomes;
import app.billing.BillingService;
import app.billing.ValueConsumer;
import app.bridge.BinderMessenger;
import app.callbacks.CallbackTask;
import app.channel.handlers.CallbackDispatcher;
import app.channel.handlers.CallbackReceiver;
import app.checks.Checks;
import app.checks.ErrorMessages;
import app.dispatch.DispatchTask;
import app.entries.ValueNode;
import app.lifecycle.FailedConnection;
import app.lifecycle.FragmentHost;
import app.lifecycle.LifecycleHelper;
import app.loading.TaskLoader;
import app.measurement.AnalyticsComponent;
import app.measurement.AnalyticsTask;
import app.measurement.AppIdResolver;
import app.measurement.AppIdentity;
import app.measurement.AuxComponent;
import app.measurement.CacheComponent;
import app.measurement.ConditionalProperty;
import app.measurement.ConfigComponent;
import app.measurement.ConsentState;
import app.measurement.ConsentType;
import app.measurement.ConsentValue;
import app.measurement.DmaConsent;
import app.measurement.EventParcel;
import app.measurement.Flag;
import app.measurement.JobComponent;
import app.measurement.LogChannel;
import app.measurement.MeasurementConfig;
import app.measurement.MeasurementLog;
import app.measurement.MeasurementPrefs;
import app.measurement.MeasurementRuntime;
import app.measurement.MeasurementUtils;
import app.measurement.PrefWindow;
import app.measurement.ServiceClient;
import app.measurement.ServiceConnectionCallback;
import app.measurement.SessionState;
import app.measurement.SharedValue;
import app.measurement.TcfListener;
import app.measurement.UserProperty;
import app.measurement.Worker;
import app.messaging.ConnectionTask;
import app.messaging.MessengerConnection;
import app.net.PigeonConverter;
import app.platform.AppFlags;
import app.platform.ContextInspector;
import app.purchases.PurchaseCallback;
import app.purchases.PurchaseSender;
import app.purchases.ResultReply;
import app.refs.TrackedReference;
import app.startup.StartupOptions;
import com.google.android.gms.tasks.Task;
import app.tasks.AsyncResultImpl;
import app.tasks.ContinuationStep;
import com.google.android.gms.tasks.OnFailureListener;
import app.tasks.FailureListenerHolder;
import app.tasks.ResultExecutionException;
import app.triggers.TriggerReceiver;
import app.values.EventInterceptor;
import app.values.LongPreference;

import java.lang.ref.ReferenceQueue;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.MutableLiveData;

/** Runs one of several deferred actions, chosen by {@code kind}, on a subject and a target. */
public final class ActionRunnable implements Runnable {
    /**
     * Selects the branch in run and toString. Values 0 to 20 each have their own case. Every other
     * value, including the 21 set for lifecycle failures, takes the default branch.
     */
    public final int kind;
    /**
     * First operand. Its cast type depends on kind: for example, the Bundle for kind 7, or the
     * AtomicReference that kind 8 fills and then notifies.
     */
    public final Object subject;
    /**
     * Second operand, usually the object the job acts on. A mismatch between kind and the runtime
     * types held here only surfaces as a ClassCastException when run executes, not at
     * construction.
     */
    public final Object target;

    /**
     * General constructor with the target first. No operand is null-checked, so a null or wrongly
     * typed operand only fails later inside run.
     */
    public ActionRunnable(Object target, Object subject, int kind, boolean equals) {
        this.kind = kind;
        this.target = target;
        this.subject = subject;
    }

    /**
     * General constructor with operands in subject, kind, target order. For example, kind 16
     * expects an AsyncResultImpl subject and a Callable target.
     */
    public ActionRunnable(Object subject, int kind, Object target) {
        this.kind = kind;
        this.subject = subject;
        this.target = target;
    }

    /**
     * Schedules the measurement startup of kind 6. requireNonNull makes a null runtime fail here
     * on the caller's thread rather than later on the worker.
     */
    public ActionRunnable(MeasurementRuntime runtime, StartupOptions options) {
        kind = 6;
        subject = options;
        Objects.requireNonNull(runtime);
        target = runtime;
    }

    /**
     * Kind 7 clears the conditional property described by the bundle; the analytics component must
     * not be null.
     */
    public ActionRunnable(AnalyticsComponent analytics, Bundle bundle) {
        kind = 7;
        subject = bundle;
        Objects.requireNonNull(analytics);
        target = analytics;
    }

    /**
     * Kind 10 installs the interceptor on the analytics component reached through the service
     * object passed here.
     */
    public ActionRunnable(AppMeasurementDynamiteService appMeasurementDynamiteService, EventInterceptor interceptor) {
        kind = 10;
        subject = interceptor;
        Objects.requireNonNull(appMeasurementDynamiteService);
        target = appMeasurementDynamiteService;
    }

    /**
     * Kind 21 has no case of its own, so run handles it in the default branch as a failed
     * connection to resolve.
     */
    public ActionRunnable(LifecycleHelper helper, FailedConnection failedConnection) {
        kind = 21;
        Objects.requireNonNull(helper);
        target = helper;
        subject = failedConnection;
    }

    /**
     * Kind 13 reacts to a dropped service connection using the error code carried by the status.
     */
    public ActionRunnable(ServiceConnectionCallback callback, ConnectionStatus status) {
        kind = 13;
        subject = status;
        Objects.requireNonNull(callback);
        target = callback;
    }

    /**
     * Kind 14 runs the step's continuation once the given task has completed.
     */
    public ActionRunnable(ContinuationStep step, Task result) {
        kind = 14;
        subject = result;
        Objects.requireNonNull(step);
        target = step;
    }

    /**
     * Kind 15 delivers the given task's exception to the holder's failure listener.
     */
    public ActionRunnable(FailureListenerHolder holder, Task result) {
        kind = 15;
        subject = result;
        Objects.requireNonNull(holder);
        target = holder;
    }

    /**
     * Billing timeout for kind 4. The service becomes the subject and the reply the target, with
     * no null check on either.
     */
    public ActionRunnable(BillingService service, ResultReply reply, BillingListener listener) {
        kind = 4;
        subject = service;
        target = reply;
    }

    /**
     * Kind 9 applies the flag through setEnabled with its second argument fixed to true.
     */
    public ActionRunnable(AnalyticsComponent analytics, Boolean enabled) {
        kind = 9;
        subject = enabled;
        Objects.requireNonNull(analytics);
        target = analytics;
    }

    /**
     * Kind 8 fills the reference with a config value and wakes any thread waiting on it.
     */
    public ActionRunnable(AnalyticsComponent analytics, AtomicReference reference) {
        kind = 8;
        subject = reference;
        Objects.requireNonNull(analytics);
        target = analytics;
    }

    /**
     * Kind 16 completes the AsyncResultImpl in subject with the outcome of the Callable in target.
     * Exceptions are stored as they are. Any other Throwable, such as an Error, is wrapped in a
     * RuntimeException because setException takes an Exception. As a result, nothing thrown by the
     * callable escapes run for this kind.
     */
    private void runCallable() {
        AsyncResultImpl result = (AsyncResultImpl) subject;
        try {
            result.setResult(((Callable) target).call());
        } catch (Exception e) {
            result.setException(e);
        } catch (Throwable t) {
            result.setException(new RuntimeException(t));
        }
    }

    /** Runs the target while the subject records the running thread, then releases it. */
    private void runGuarded() {
        SharedValue value = (SharedValue) subject;
        // getAndSet both claims the running-thread slot and returns the previous holder. A
        // non-null previous value means another run already holds this SharedValue, so the state
        // check fails before the target starts.
        Checks.checkState(((AtomicReference) value.runningThread).getAndSet(Thread.currentThread()) == null);
        Runnable runnable = (Runnable) target;
        try {
            runnable.run();
        } catch (Throwable t) {
            // On failure the slot is still released and the next item scheduled before rethrowing,
            // so a throwing runnable does not leave the slot holding this thread. A failure during
            // that cleanup is attached as suppressed, so the caller sees the original exception.
            try {
                ((AtomicReference) value.runningThread).set(null);
                value.scheduleNext();
            } catch (Throwable cleanupFailure) {
                t.addSuppressed(cleanupFailure);
            }
            throw t;
        }
        ((AtomicReference) value.runningThread).set(null);
        value.scheduleNext();
    }

    /**
     * Kind 13 handles a lost service connection. The bound service reference is cleared first, so
     * nothing keeps using the old binder while a new connection is pending. Only error code 7777
     * gets a delayed retry; every other code reconnects at once.
     */
    private void scheduleDelayedRetry() {
        ServiceConnectionCallback callback = (ServiceConnectionCallback) target;
        ServiceClient client = callback.client;
        client.service = null;
        if (((ConnectionStatus) subject).errorCode == 7777) {
            // The single-thread scheduled executor is created lazily, only on the first retry, and
            // then reused by later retries on the same client.
            if (client.retryExecutor == null) {
                client.retryExecutor = Executors.newScheduledThreadPool(1);
            }
            // Runs a DispatchTask of kind 9 wrapping this runnable after the retryDelay flag's
            // value in milliseconds. For example, a flag value of 5000 retries five seconds later.
            client.retryExecutor.schedule(new DispatchTask(9, this), ((Long) Flag.retryDelay.get(null)).longValue(), TimeUnit.MILLISECONDS);
            return;
        }
        client.reconnect();
    }

    /**
     * Kind 12 forwards the component name held in subject to the client's disconnect handling.
     */
    private void onServiceDisconnected() {
        ServiceConnectionCallback callback = (ServiceConnectionCallback) target;
        callback.client.onDisconnected((ComponentName) subject);
    }

    /**
     * Kind 19 blocks on the reference queue until every tracked reference has left the set, so it
     * needs a thread that may wait indefinitely. The set is checked before each wait. An interrupt
     * is swallowed and the loop simply waits again, so interrupting this thread does not end it.
     */
    private void drainReferenceQueue() {
        ReferenceQueue referenceQueue = (ReferenceQueue) subject;
        Set set = (Set) target;
        while (true) {
            if (set.isEmpty()) {
                break;
            }
            try {
                TrackedReference reference = (TrackedReference) referenceQueue.remove();
                // A false result from the registry means this reference was already removed
                // elsewhere, so it is skipped without being cleared.
                if (!reference.registry.remove(reference)) {
                    continue;
                }
                reference.clear();
                reference.owner.getClass();
            } catch (InterruptedException ignored) {
            }
        }
    }

    /**
     * Kind 18 completes a messenger connection. All changes happen under the connection's monitor,
     * so other code locking the same object never sees a messenger without the matching state.
     */
    private void onServiceConnected() {
        MessengerConnection connection = (MessengerConnection) subject;
        IBinder binder = (IBinder) target;
        synchronized (connection) {
            if (binder != null) {
                try {
                    // Wrapping the binder can throw RemoteException. In that case the connection
                    // is failed with the exception's message and its state is left untouched.
                    connection.messenger = new BinderMessenger(binder);
                } catch (RemoteException e) {
                    connection.fail(e.getMessage());
                    return;
                }
                // State 2 is set only after the messenger exists. The follow-up work is then
                // handed to a ConnectionTask of kind 0 on the client's executor instead of running
                // on this thread.
                connection.state = 2;
                ((ScheduledExecutorService) connection.client.executor).execute(new ConnectionTask(connection, 0));
            } else {
                // A null binder fails the connection with a fixed message.
                connection.fail("Null service connection");
            }
        }
    }

    /**
     * Kind 15 reads the listener under the holder's lock, so a listener removed concurrently is
     * either not seen at all or called in full. With no listener, the failure is dropped.
     * checkNotNull enforces that this job is only scheduled for a task that carries an exception.
     */
    private void failListener() {
        FailureListenerHolder holder = (FailureListenerHolder) target;
        synchronized (holder.lock) {
            OnFailureListener callback = (OnFailureListener) holder.listener;
            if (callback != null) {
                Task result = (Task) subject;
                Exception exception = result.getException();
                Checks.checkNotNull(exception);
                callback.onFailure(exception);
            }
        }
    }

    /**
     * Kind 14 runs a continuation on a finished task and completes the step's downstream result. A
     * canceled source cancels downstream without calling the continuation. A
     * ResultExecutionException is unwrapped when its cause is an Exception: if it wraps an
     * IOException, downstream fails with that IOException. A non-Exception cause leaves the
     * wrapper itself as the failure. Errors are not caught and escape run.
     */
    private void fetchAndPublish() {
        final Task result = (Task) subject;
        if (((AsyncResultImpl) result).canceled) {
            ((ContinuationStep) target).result.cancel();
            return;
        }
        Object value;
        try {
            value = ((ContinuationStep) target).continuation.then(result);
        } catch (ResultExecutionException e) {
            if (e.getCause() instanceof Exception) {
                ((ContinuationStep) target).result.setException((Exception) e.getCause());
            } else {
                ((ContinuationStep) target).result.setException(e);
            }
            return;
        } catch (Exception e) {
            ((ContinuationStep) target).result.setException(e);
            return;
        }
        ((ContinuationStep) target).result.setResult(value);
    }

    /**
     * Kind 11: subject is the analytics component and target the new string. The new value, null
     * included, is always stored. The identity cache is reset only when an earlier non-null value
     * is replaced by a different one: "a" to "b" resets, but null to "a" and "a" to "a" do not.
     */
    private void applyStringSetting() {
        MeasurementRuntime runtime = (MeasurementRuntime) ((AnalyticsComponent) subject).runtime;
        AppIdentity identity = runtime.identity();

        boolean changed = false;
        String string = (String) target;
        String current = identity.overrideId;
        if (current != null && !current.equals(string)) {
            changed = true;
        }
        identity.overrideId = string;
        if (changed) {
            runtime.identity().resetCache();
        }
    }

    @Override
    public final String toString() {
        // Only kind 0 gets a custom string, built from this class's simple name plus a node
        // holding the progress callback. Every other kind uses Object's default form.
        switch (this.kind) {
            case 0: {
                NoticeScheduler helper = new NoticeScheduler(ActionRunnable.class.getSimpleName());
                ValueNode node = new ValueNode(8, false);
                ((ValueNode) helper.tail).next = node;
                helper.tail = node;
                node.value = (ProgressCallback) target;
                return helper.toString();
            }
            default:
                return super.toString();
        }
    }

    @Override
    public final void run() {
        switch (kind) {
            // Kind 0 handles a completed future of progress values for the callback in target. A
            // cause recorded in a FailureState is reported straight away, without reading the
            // future.
            case 0: {
                Object state = ((NetworkStateChange) subject).state;
                Throwable failure = null;
                if (state instanceof FailureState) {
                    failure = ((FailureState) state).cause;
                }
                if (failure != null) {
                    ((ProgressCallback) target).onFailure(failure);
                    return;
                }
                Object value;
                // Failures while reading are split below. An ExecutionException reports its cause.
                // Anything else, including the IllegalStateException thrown for an unfinished
                // future, is reported as it is.
                try {
                    BaseFuture future = (NetworkStateChange) subject;
                    if (!future.isDone()) {
                        // An unfinished future here breaks the precondition. The exception is
                        // caught below and delivered through onFailure like any other error.
                        throw new IllegalStateException(Formats.format("Future was expected to be done: %s", future));
                    }
                    // Waits for the value without losing an interrupt that arrives meanwhile.
                    boolean interrupted = false;
                    // get is retried after an interrupt rather than abandoned. The interrupt flag
                    // is restored once a value or exception arrives, so code further up still sees
                    // it. Because the future is already done, get returns without waiting.
                    while (true) {
                        try {
                            value = future.get();
                        } catch (InterruptedException e) {
                            interrupted = true;
                            continue;
                        } catch (Throwable t) {
                            if (interrupted) {
                                Thread.currentThread().interrupt();
                            }
                            throw t;
                        }
                        if (interrupted) {
                            Thread.currentThread().interrupt();
                        }
                        break;
                    }
                } catch (ExecutionException e) {
                    ((ProgressCallback) target).onFailure(e.getCause());
                    return;
                } catch (Throwable t) {
                    ((ProgressCallback) target).onFailure(t);
                    return;
                }
                ProgressCallback callback = (ProgressCallback) target;
                Float progress = (Float) value;
                // Only a value of at least 1.0 updates and reports the tracker. For example, 0.5
                // skips both, while 1.0 is stored under the tracker's lock, applied with
                // update(false), and then reported along with the callback's source, label and
                // tag.
                if (progress >= 1.0f) {
                    ProgressTracker tracker = callback.tracker;
                    float floatValue = progress;
                    synchronized (tracker.lock) {
                        tracker.progress = floatValue;
                        tracker.update(false);
                    }
                    callback.tracker.report(callback.source, callback.label, progress, callback.tag);
                }
                // The pending flag is cleared only on this path; the failure returns above leave
                // it unchanged.
                callback.tracker.pending.set(false);
                return;
            }
            // Kind 1 delivers a loader task's result. A task that was cancelled, or is no longer
            // the active one, only matters if it is the loader's cancellingTask: that slot is then
            // cleared and runPending starts any queued work. In both cases the result is dropped.
            case 1: {
                final LoaderTask task = (LoaderTask) target;
                Object result = subject;
                TaskLoader loader = task.loader;
                if (task.cancelled.get()) {
                    if (loader.cancellingTask == task) {
                        SystemClock.uptimeMillis();
                        loader.cancellingTask = null;
                        loader.runPending();
                    }
                } else if (loader.activeTask != task) {
                    if (loader.cancellingTask == task) {
                        SystemClock.uptimeMillis();
                        loader.cancellingTask = null;
                        loader.runPending();
                    }
                } else if (!loader.abandoned) {
                    SystemClock.uptimeMillis();
                    loader.activeTask = null;
                    MutableLiveData resultHolder = loader.resultHolder;
                    if (resultHolder != null) {
                        // LiveData's setValue must run on the main thread, so off the main looper
                        // the value is posted instead and reaches observers later.
                        if (Looper.myLooper() == Looper.getMainLooper()) {
                            resultHolder.setValue(result);
                        } else {
                            resultHolder.postValue(result);
                        }
                    }
                }
                // Every branch ends here, so the task is finished even when its result was
                // dropped.
                task.status = TaskStatus.FINISHED;
                return;
            }
            // Kinds 2 to 5 each report the async-timeout billing outcome. Kind 2 logs the failure
            // with code 3 and answers the reply with that same outcome.
            case 2: {
                final com.google.android.gms.internal.play_billing.g1_2 reason = com.google.android.gms.internal.play_billing.g1_2.EXECUTE_ASYNC_TIMEOUT;
                final BillingOutcome outcome = BillingOutcomes.asyncTimeout;
                ((BillingService) subject).logFailure(3, outcome, reason);
                ((ResultReply) target).reply(outcome);
                return;
            }
            // Kind 3 leaves logging and answering the dispatcher to failQuery, passing null as the
            // last argument.
            case 3:
                ((BillingService) subject).failQuery((CallbackDispatcher) target, BillingOutcomes.asyncTimeout,
                        com.google.android.gms.internal.play_billing.g1_2.EXECUTE_ASYNC_TIMEOUT, null);
                return;
            // Kind 4 logs with code 4, then converts the outcome and sends it straight to the
            // reply's PurchaseCallback.
            case 4: {
                BillingService service = (BillingService) subject;
                BillingOutcome outcome = BillingOutcomes.asyncTimeout;
                service.logFailure(4, outcome, com.google.android.gms.internal.play_billing.g1_2.EXECUTE_ASYNC_TIMEOUT);
                ResultReply reply = (ResultReply) target;
                PurchaseSender.send(PigeonConverter.convert(outcome), (PurchaseCallback) reply.callback);
                return;
            }
            // Kind 5 leaves both logging and replying to failReply, passing null as the last
            // argument.
            case 5:
                ((BillingService) subject).failReply((ResultReply) target, BillingOutcomes.asyncTimeout,
                        com.google.android.gms.internal.play_billing.g1_2.EXECUTE_ASYNC_TIMEOUT, null);
                return;
            // Kind 6 is the one-time startup of the measurement runtime. Components are created
            // and stored first, then initialized one by one. Each initialization throws
            // IllegalStateException if repeated and increments the runtime's initializedCount,
            // which is checked against componentCount further down. After that come receivers,
            // consent, TCF, first open, upload readiness and trigger scheduling.
            case 6: {
                MeasurementRuntime runtime = (MeasurementRuntime) target;
                Worker worker = runtime.worker;
                // The worker must be ready and this thread must be the worker; the later
                // checkOnWorker calls rely on this.
                MeasurementRuntime.requireReady(worker);
                worker.checkOnWorker();
                MeasurementConfig config = runtime.config;
                ((MeasurementRuntime) config.runtime).getClass();
                // The aux component, identity, cache and service client are created and stored on
                // the runtime before any of them is initialized, so later steps that read these
                // runtime fields find them set.
                AuxComponent auxComponent = new AuxComponent(runtime);
                auxComponent.attach();
                runtime.auxComponent = auxComponent;
                StartupOptions options = (StartupOptions) subject;
                com.google.android.gms.internal.measurement.U_2 initParams = (com.google.android.gms.internal.measurement.U_2) options.initParams;
                // When the options carry no init params, 0 is passed as the identity's third
                // constructor argument.
                AppIdentity newIdentity = new AppIdentity(runtime, options.origin, initParams == null ? 0L : initParams.X);
                newIdentity.register();
                AppIdentity currentIdentity = runtime.appIdentity = newIdentity;
                CacheComponent cacheComponent = new CacheComponent(runtime);
                cacheComponent.register();
                runtime.cacheComponent = cacheComponent;
                ServiceClient serviceClient = new ServiceClient(runtime);
                serviceClient.register();
                runtime.serviceClient = serviceClient;
                MeasurementUtils utils = runtime.utils;
                if (utils.initialized) {
                    throw new IllegalStateException("Can't initialize twice");
                }
                utils.checkOnWorker();
                // The random id comes from SecureRandom. A zero draw is redrawn once. A second
                // zero logs a warning, and that second draw is then stored as it is.
                Random secureRandom = new SecureRandom();
                long nextLong = secureRandom.nextLong();
                if (nextLong == 0) {
                    nextLong = secureRandom.nextLong();
                    if (nextLong == 0) {
                        MeasurementLog utilsLog = ((MeasurementRuntime) utils.runtime).log;
                        MeasurementRuntime.requireReady(utilsLog);
                        utilsLog.warning.log("Utils falling back to Random for random id");
                    }
                }
                utils.randomId.set(nextLong);
                MeasurementRuntime utilsRuntime = (MeasurementRuntime) utils.runtime;
                utilsRuntime.initializedCount.incrementAndGet();
                utils.initialized = true;
                MeasurementPrefs prefs = runtime.prefs;
                if (prefs.initialized) {
                    throw new IllegalStateException("Can't initialize twice");
                }
                // Opens the private preferences file (mode 0). has_been_opened is read first and
                // written as true only when absent, so prefs.hasBeenOpened is false only on the
                // very first startup.
                SharedPreferences sharedPreferences = ((MeasurementRuntime) prefs.runtime).context.getSharedPreferences(
                        "com.google.android.gms.measurement.prefs", 0);
                prefs.preferences = sharedPreferences;
                prefs.hasBeenOpened = sharedPreferences.getBoolean("has_been_opened", false);
                if (!prefs.hasBeenOpened) {
                    SharedPreferences.Editor edit = sharedPreferences.edit();
                    edit.putBoolean("has_been_opened", true);
                    edit.apply();
                }
                // A negative storeInterval flag is clamped to 0 for the window; for example, -5
                // becomes 0.
                prefs.window = new PrefWindow(prefs, Math.max(0L, ((Long) Flag.storeInterval.get(null))
                        .longValue()));
                ((MeasurementRuntime) prefs.runtime).initializedCount.incrementAndGet();
                prefs.initialized = true;
                AppIdentity appIdentity = runtime.appIdentity;
                if (appIdentity.initialized) {
                    throw new IllegalStateException("Can't initialize twice");
                }
                MeasurementRuntime identityRuntime = (MeasurementRuntime) appIdentity.runtime;
                MeasurementLog identityLog = identityRuntime.log;
                MeasurementRuntime.requireReady(identityLog);
                Long sdkVersion = appIdentity.bundledSdkVersion;
                Long dynamiteVersion = appIdentity.dynamiteVersion;
                identityLog.verbose.logArgs("sdkVersion bundled with app, dynamiteVersion", sdkVersion, dynamiteVersion);
                Context context = identityRuntime.context;
                String packageName = context.getPackageName();
                PackageManager packageManager = context.getPackageManager();
                MeasurementLog log = identityRuntime.log;
                // Fallbacks for the identity fields. Installer "unknown" survives only when its
                // lookup throws or there is no package manager. The "Unknown" names and
                // versionCode Integer.MIN_VALUE survive when no package info is returned, when its
                // lookup throws, or when there is no package manager.
                String installerPackage = "unknown";
                String appName = "Unknown";
                String versionName = "Unknown";
                int versionCode = Integer.MIN_VALUE;
                if (packageManager != null) {
                    try {
                        installerPackage = packageManager.getInstallerPackageName(packageName);
                    } catch (IllegalArgumentException e) {
                        MeasurementRuntime.requireReady(log);
                        log.error.logArg("Error retrieving app installer package name. appId", MeasurementLog.safeId(packageName));
                    }
                    // A null installer becomes "manual_install" and com.android.vending becomes an
                    // empty string; any other installer name is kept unchanged.
                    if (installerPackage == null) {
                        installerPackage = "manual_install";
                    } else {
                        if ("com.android.vending".equals(installerPackage)) {
                            installerPackage = "";
                        }
                    }
                    try {
                        PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(),
                                0);
                        if (packageInfo != null) {
                            CharSequence applicationLabel = packageManager.getApplicationLabel(packageInfo.applicationInfo);
                            // A blank label keeps "Unknown". Version name and code are copied
                            // whenever package info is returned, even if the label is blank.
                            if (!TextUtils.isEmpty(applicationLabel)) {
                                appName = applicationLabel.toString();
                            }
                            versionName = packageInfo.versionName;
                            versionCode = packageInfo.versionCode;
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        MeasurementRuntime.requireReady(log);
                        log.error.logArgs("Error retrieving package info. appId, appName", MeasurementLog.safeId(packageName), appName);
                    }
                } else {
                    MeasurementRuntime.requireReady(log);
                    log.error.logArg("PackageManager is null, app identity information might be inaccurate. appId", MeasurementLog.safeId(packageName));
                }
                appIdentity.packageName = packageName;
                appIdentity.installerPackage = installerPackage;
                appIdentity.versionName = versionName;
                appIdentity.versionCode = versionCode;
                appIdentity.appName = appName;
                appIdentity.appTimestamp = 0L;
                // The collection state only selects a log message here. 0 is enabled; 1, 3, 4, 6
                // and 7 each name a reason; 8 is denied storage consent. Any other value logs both
                // a disabled notice and an internal error.
                int collectionState = identityRuntime.getCollectionState();
                if (collectionState == 0) {
                    MeasurementRuntime.requireReady(log);
                    log.verbose.log("App measurement collection enabled");
                } else if (collectionState == 1) {
                    MeasurementRuntime.requireReady(log);
                    log.info.log("App measurement deactivated via the manifest");
                } else if (collectionState == 3) {
                    MeasurementRuntime.requireReady(log);
                    log.info.log("App measurement disabled by setAnalyticsCollectionEnabled(false)");
                } else if (collectionState == 4) {
                    MeasurementRuntime.requireReady(log);
                    log.info.log("App measurement disabled via the manifest");
                } else if (collectionState == 6) {
                    MeasurementRuntime.requireReady(log);
                    log.warningNotice.log("App measurement deactivated via resources. This method is being deprecated. Please refer to https://firebase.google.com/support/guides/disable-analytics");
                } else if (collectionState == 7) {
                    MeasurementRuntime.requireReady(log);
                    log.info.log("App measurement disabled via the global data collection setting");
                } else if (collectionState != 8) {
                    MeasurementRuntime.requireReady(log);
                    log.info.log("App measurement disabled");
                    MeasurementRuntime.requireReady(log);
                    log.errorInternal.log("Invalid scion state in identity");
                } else {
                    MeasurementRuntime.requireReady(log);
                    log.info.log("App measurement disabled due to denied storage consent");
                }
                // googleAppId stays empty when resolution returns null or empty or throws
                // IllegalStateException. The message naming package and id is logged only for
                // state 0.
                appIdentity.googleAppId = "";
                try {
                    String resolvedAppId = AppIdResolver.resolve(context, identityRuntime.appIdOverride);
                    appIdentity.googleAppId = !TextUtils.isEmpty(resolvedAppId) ? resolvedAppId : "";
                    if (collectionState == 0) {
                        MeasurementRuntime.requireReady(log);
                        log.verbose.logArgs("App measurement enabled for app package, google app id", appIdentity.packageName,
                                appIdentity.googleAppId);
                    }
                } catch (IllegalStateException e) {
                    MeasurementRuntime.requireReady(log);
                    log.error.logArgs("Fetching Google App Id failed with exception. appId", MeasurementLog.safeId(packageName), e);
                }
                // Safelisted events start as null. They are set only when the metadata points to a
                // string-array resource whose entries all pass name validation.
                appIdentity.safelistedEvents = null;
                MeasurementConfig identityConfig = identityRuntime.config;
                identityConfig.getClass();
                Checks.checkNotEmpty("analytics.safelisted_events");
                BaseBundle metadata = identityConfig.getMetadata();
                MeasurementRuntime configRuntime = (MeasurementRuntime) identityConfig.runtime;
                Integer resourceId = null;
                // The metadata key holds a resource id. A null bundle or a missing key leaves
                // resourceId null, so the lookup below is skipped and the list stays unset.
                if (metadata == null) {
                    MeasurementLog configLog = configRuntime.log;
                    MeasurementRuntime.requireReady(configLog);
                    configLog.error.log("Failed to load metadata: Metadata bundle is null");
                } else {
                    if (metadata.containsKey("analytics.safelisted_events")) {
                        resourceId = metadata.getInt("analytics.safelisted_events");
                    }
                }
                List safelisted = null;
                if (resourceId != null) {
                    try {
                        String[] stringArray = configRuntime.context.getResources().getStringArray(resourceId);
                        if (stringArray != null) {
                            safelisted = Arrays.asList(stringArray);
                        }
                    } catch (Resources.NotFoundException e) {
                        MeasurementLog configLog = configRuntime.log;
                        MeasurementRuntime.requireReady(configLog);
                        configLog.error.logArg("Failed to load string array from metadata: resource not found", e);
                    }
                }
                // An empty array logs a warning and the list stays null. The list is assigned only
                // once the iterator is exhausted, so a single name failing isValidName (say, the
                // second of three) breaks the loop and discards the whole list.
                if (safelisted != null) {
                    if (!safelisted.isEmpty()) {
                        Iterator it = safelisted.iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                appIdentity.safelistedEvents = safelisted;
                                break;
                            }
                            String eventName = (String) it.next();
                            MeasurementUtils identityUtils = identityRuntime.utils;
                            MeasurementRuntime.requireInitialized(identityUtils);
                            if (!identityUtils.isValidName("safelisted event", eventName)) {
                                break;
                            }
                        }
                    } else {
                        MeasurementRuntime.requireReady(log);
                        log.warningNotice.log("Safelisted event list is empty. Ignoring");
                    }
                }
                // With no package manager the flag is 0; otherwise it is 1 when AppFlags.check
                // passes and 0 when it does not.
                if (packageManager == null) {
                    appIdentity.appFlag = 0;
                } else {
                    appIdentity.appFlag = AppFlags.check(context) ? 1 : 0;
                }
                ((MeasurementRuntime) appIdentity.runtime).initializedCount.incrementAndGet();
                appIdentity.initialized = true;
                JobComponent jobComponent = new JobComponent(runtime);
                jobComponent.register();
                runtime.jobComponent = jobComponent;
                if (jobComponent.initialized) {
                    throw new IllegalStateException("Can't initialize twice");
                }
                // The scheduler comes from the "jobscheduler" system service; this is the last
                // component initialized before the count check.
                jobComponent.jobScheduler = (JobScheduler) ((MeasurementRuntime) jobComponent.runtime).context.getSystemService("jobscheduler");
                ((MeasurementRuntime) jobComponent.runtime).initializedCount.incrementAndGet();
                jobComponent.initialized = true;
                MeasurementLog runtimeLog = runtime.log;
                MeasurementRuntime.requireReady(runtimeLog);
                // The config is refreshed only after every component above has been initialized.
                config.refresh();
                Long version = 130000L;
                LogChannel info = runtimeLog.info;
                info.logArg("App measurement initialized, version", version);
                MeasurementRuntime.requireReady(runtimeLog);
                info.log("To enable debug logging run: adb shell setprop log.tag.FA VERBOSE");
                String appId = currentIdentity.getAppId();
                // The debug hint depends on whether the app id matches the configured debug app.
                // The disable hint is shown when it matches, the enable hint with this app id
                // otherwise.
                if (utils.matchesDebugApp(appId, config.debugApp)) {
                    MeasurementRuntime.requireReady(runtimeLog);
                    info.log("Faster debug mode event logging enabled. To disable, run:\n  adb shell setprop debug.firebase.analytics.app .none.");
                } else {
                    MeasurementRuntime.requireReady(runtimeLog);
                    info.log("To enable faster debug mode event logging run:\n  adb shell setprop debug.firebase.analytics.app ".concat(String.valueOf(appId)));
                }
                MeasurementRuntime.requireReady(runtimeLog);
                LogChannel debug = runtimeLog.debug;
                debug.log("Debug-level message logging enabled");
                int componentCount = runtime.componentCount;
                AtomicInteger initializedCount = runtime.initializedCount;
                LogChannel error = runtimeLog.error;
                // A mismatch only logs both counts. Startup continues and started is set
                // regardless; for example, 5 components with 4 initialized logs 5 and 4.
                if (componentCount != initializedCount.get()) {
                    MeasurementRuntime.requireReady(runtimeLog);
                    error.logArgs("Not all components initialized", runtime.componentCount, initializedCount.get());
                }
                runtime.started = true;
                Worker runtimeWorker = runtime.worker;
                MeasurementRuntime.requireReady(runtimeWorker);
                runtimeWorker.checkOnWorker();
                MeasurementRuntime.requireSet(runtime.jobComponent);
                // Upload eligibility is read from the job component, which requireSet demands is
                // present.
                com.google.android.gms.internal.measurement.r1_2 eligibility = runtime.jobComponent.getUploadEligibility();
                com.google.android.gms.internal.measurement.r1_2 eligible = com.google.android.gms.internal.measurement.r1_2.CLIENT_UPLOAD_ELIGIBLE;
                com.google.android.gms.internal.measurement.M3_2.a();
                boolean triggersEnabled = config.isEnabled(null, Flag.triggerFeature);
                boolean uploadEligible = eligibility == eligible;
                // The receiver is needed for trigger support or for eligible uploads.
                boolean registerReceiver = uploadEligible;
                // Trigger support registers the receiver only when the trigger flag is on and the
                // support level equals exactly 1.
                if (triggersEnabled) {
                    utils.checkOnWorker();
                    if (utils.triggerSupportLevel() == 1L) {
                        registerReceiver = true;
                    }
                }
                // The receiver listens for both the triggers-available and batches-available
                // actions. The upload job is scheduled only in the eligible case, using the
                // uploadDelay flag.
                if (registerReceiver) {
                    utils.checkOnWorker();
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction("com.google.android.gms.measurement.TRIGGERS_AVAILABLE");
                    intentFilter.addAction("com.google.android.gms.measurement.BATCHES_AVAILABLE");
                    TriggerReceiver triggerReceiver = new TriggerReceiver(utilsRuntime);
                    ContextCompat.registerReceiver(utilsRuntime.context, triggerReceiver, intentFilter, 2);
                    MeasurementLog receiverLog = utilsRuntime.log;
                    MeasurementRuntime.requireReady(receiverLog);
                    receiverLog.debug.log("Registered app receiver");
                    if (uploadEligible) {
                        MeasurementRuntime.requireSet(runtime.jobComponent);
                        runtime.jobComponent.scheduleUpload((Long) Flag.uploadDelay.get(null));
                    }
                }

                // Manifest storage defaults win only when at least one is set and the stored
                // consent_source (100 if absent) may be overridden by source -10. Otherwise, an
                // app with a GMP app id and stored source 0, 10, 30 or 40 gets a ConsentState of
                // source -10 applied without the override flag. Whichever consent results becomes
                // the initial consent.
                ConsentState consent = prefs.getConsent();
                ConsentValue adStorage = config.getConsentDefault("google_analytics_default_allow_ad_storage", false);
                ConsentValue analyticsStorage = config.getConsentDefault("google_analytics_default_allow_analytics_storage", false);
                ConsentValue uninitialized = ConsentValue.UNINITIALIZED;
                AnalyticsComponent analytics = runtime.analytics;
                if ((adStorage == uninitialized && analyticsStorage == uninitialized) || !ConsentState.canOverride(-10, prefs.getPreferences().getInt("consent_source", 100))) {
                    if (!TextUtils.isEmpty(runtime.identity().getGmpAppId())) {
                        int consentSource = consent.source;
                        if (consentSource == 0 || consentSource == 30 || consentSource == 10 || consentSource == 40) {
                            MeasurementRuntime.requireActive(analytics);
                            analytics.applyConsent(new ConsentState(-10), false);
                        }
                    }
                } else {
                    EnumMap consentMap = new EnumMap(ConsentType.class);
                    consentMap.put(ConsentType.AD_STORAGE, adStorage);
                    consentMap.put(ConsentType.ANALYTICS_STORAGE, analyticsStorage);
                    ConsentState manifestConsent = new ConsentState(consentMap, -10);
                    MeasurementRuntime.requireActive(analytics);
                    analytics.applyConsent(manifestConsent, true);
                    consent = manifestConsent;
                }
                MeasurementRuntime.requireActive(analytics);
                analytics.setInitialConsent(consent);

                prefs.checkOnWorker();
                // The DMA source comes from the stored dma_consent_settings string, which is
                // parsed even when absent.
                int dmaSource = DmaConsent.parse(prefs.getPreferences().getString(
                        "dma_consent_settings", null)).source;
                // The ad personalization default is only logged here, never applied.
                ConsentValue adPersonalization = config.getConsentDefault("google_analytics_default_allow_ad_personalization_signals", true);
                LogChannel verbose = runtimeLog.verbose;
                if (adPersonalization != uninitialized) {
                    MeasurementRuntime.requireReady(runtimeLog);
                    verbose.logArg("Default ad personalization consent from Manifest",
                            adPersonalization);
                }

                // Three exclusive DMA cases. First, a manifest ad-user-data default that may
                // override the stored source. Otherwise, with a GMP app id and stored source 0 or
                // 30, a DmaConsent with all values null at source -10. Otherwise, without a GMP
                // app id, the startup params bundle at source 30.
                ConsentValue adUserData = config.getConsentDefault("google_analytics_default_allow_ad_user_data", true);
                if (adUserData != uninitialized && ConsentState.canOverride(-10, dmaSource)) {
                    MeasurementRuntime.requireActive(analytics);
                    EnumMap dmaMap = new EnumMap(ConsentType.class);
                    dmaMap.put(ConsentType.AD_USER_DATA, adUserData);
                    analytics.applyDmaConsent(new DmaConsent(dmaMap, -10, null, null), true);
                } else if (!TextUtils.isEmpty(runtime.identity().getGmpAppId())
                        && (dmaSource == 0 || dmaSource == 30)) {
                    MeasurementRuntime.requireActive(analytics);
                    analytics.applyDmaConsent(new DmaConsent((Boolean) null, -10, (Boolean) null, (String) null), true);
                } else if (TextUtils.isEmpty(runtime.identity().getGmpAppId())) {
                    com.google.android.gms.internal.measurement.U_2 startupParams = (com.google.android.gms.internal.measurement.U_2) options.initParams;
                    if (startupParams != null) {
                        Bundle bundle = startupParams.p0;
                        if (bundle != null && ConsentState.canOverride(30, dmaSource)) {
                            DmaConsent bundleConsent = DmaConsent.fromBundle(30, bundle);
                            Iterator it = bundleConsent.consents.values().iterator();
                            // Applies the bundle's consent only when it sets at least one value.
                            while (true) {
                                if (!it.hasNext()) {
                                    break;
                                } else if (((ConsentValue) it.next()) != ConsentValue.UNINITIALIZED) {
                                    MeasurementRuntime.requireActive(analytics);
                                    analytics.applyDmaConsent(bundleConsent, true);
                                    break;
                                }
                            }
                        }
                    }
                }

                // TCF handling runs when the flag is absent or true; only an explicit false skips
                // it. The listener and its task are created once and reused. Registration on the
                // default preferences happens on every startup and is followed by an immediate
                // refresh.
                Boolean tcfEnabled = config.getBoolean("google_analytics_tcf_data_enabled");
                MeasurementRuntime analyticsRuntime = (MeasurementRuntime) analytics.runtime;
                if (tcfEnabled == null || tcfEnabled.booleanValue()) {
                    MeasurementRuntime.requireReady(runtimeLog);
                    debug.log("TCF client enabled.");
                    MeasurementRuntime.requireActive(analytics);
                    analytics.checkOnWorker();
                    MeasurementLog analyticsLog = analyticsRuntime.log;
                    MeasurementRuntime.requireReady(analyticsLog);
                    analyticsLog.debug.log("Register tcfPrefChangeListener.");
                    if (analytics.tcfListener == null) {
                        analytics.tcfTask = new AnalyticsTask(analytics, analyticsRuntime, 2);
                        analytics.tcfListener = new TcfListener(analytics);
                    }
                    MeasurementPrefs analyticsPrefs = analyticsRuntime.prefs;
                    MeasurementRuntime.requireInitialized(analyticsPrefs);
                    analyticsPrefs.getDefaultPreferences().registerOnSharedPreferenceChangeListener(analytics.tcfListener);
                    MeasurementRuntime.requireActive(analytics);
                    analytics.refreshTcf();
                }

                // First open is persisted only when the stored value is 0, so an existing
                // timestamp survives later startups.
                LongPreference firstOpen = prefs.firstOpen;
                long firstOpenTime = runtime.firstOpenTime;
                if (firstOpen.get() == 0L) {
                    MeasurementRuntime.requireReady(runtimeLog);
                    verbose.logArg("Persisting first open", firstOpenTime);
                    firstOpen.set(firstOpenTime);
                }
                MeasurementRuntime.requireActive(analytics);
                SessionState sessionState = analytics.sessionState;
                // A session that exists and is stale has its stored value cleared before
                // collection can start.
                if (sessionState.hasSession() && sessionState.isStale()) {
                    MeasurementPrefs sessionPrefs = sessionState.runtime.prefs;
                    MeasurementRuntime.requireInitialized(sessionPrefs);
                    sessionPrefs.sessionValue.set(null);
                }
                // When uploading is impossible, diagnostics are logged only if measurement is
                // enabled. Each missing permission gets its own error, and so does each disabled
                // receiver or service for contexts that are neither exempt nor service-side,
                // before the final error.
                if (!runtime.canUpload()) {
                    if (runtime.isEnabled()) {
                        if (!utils.hasPermission("android.permission.INTERNET")) {
                            MeasurementRuntime.requireReady(runtimeLog);
                            error.log("App is missing INTERNET permission");
                        }
                        if (!utils.hasPermission("android.permission.ACCESS_NETWORK_STATE")) {
                            MeasurementRuntime.requireReady(runtimeLog);
                            error.log("App is missing ACCESS_NETWORK_STATE permission");
                        }
                        Context runtimeContext = runtime.context;
                        if (!ContextInspector.of(runtimeContext).isExempt() && !config.isServiceSide()) {
                            if (!MeasurementUtils.isReceiverEnabled(runtimeContext)) {
                                MeasurementRuntime.requireReady(runtimeLog);
                                error.log("AppMeasurementReceiver not registered/enabled");
                            }
                            if (!MeasurementUtils.isServiceEnabled(runtimeContext)) {
                                MeasurementRuntime.requireReady(runtimeLog);
                                error.log("AppMeasurementService not registered/enabled");
                            }
                        }
                        MeasurementRuntime.requireReady(runtimeLog);
                        error.log("Uploading is not possible. App measurement disabled");
                    }
                } else {
                    SharedValue appInstanceId = prefs.appInstanceId;
                    if (!TextUtils.isEmpty(runtime.identity().getGmpAppId())) {
                        String gmpAppId = runtime.identity().getGmpAppId();
                        prefs.checkOnWorker();
                        String storedGmpAppId = prefs.getPreferences().getString("gmp_app_id", null);
                        // A stored GMP app id that differs from the current one triggers a full
                        // reset. Every preference is cleared, the database is reset, and the
                        // service connection is cleared and reconnected. First open is re-seeded
                        // and the app instance id dropped.
                        if (!TextUtils.isEmpty(gmpAppId) && !TextUtils.isEmpty(storedGmpAppId)) {
                            Checks.checkNotNull(gmpAppId);
                            if (!gmpAppId.equals(storedGmpAppId)) {
                                MeasurementRuntime.requireReady(runtimeLog);
                                info.log("Rechecking which service to use due to a GMP App Id change");
                                prefs.checkOnWorker();
                                prefs.checkOnWorker();
                                Boolean measurementEnabled;
                                // measurement_enabled is read before the clear, which is what
                                // allows the lines after it to restore the value; an absent key
                                // stays absent.
                                if (prefs.getPreferences().contains("measurement_enabled")) {
                                    measurementEnabled = prefs.getPreferences().getBoolean("measurement_enabled", true);
                                } else {
                                    measurementEnabled = null;
                                }
                                SharedPreferences.Editor clearEdit = prefs.getPreferences().edit();
                                clearEdit.clear();
                                clearEdit.apply();
                                // Keeps the measurement switch across the reset.
                                if (measurementEnabled != null) {
                                    prefs.checkOnWorker();
                                    SharedPreferences.Editor enabledEdit = prefs.getPreferences().edit();
                                    enabledEdit.putBoolean("measurement_enabled", measurementEnabled.booleanValue());
                                    enabledEdit.apply();
                                }
                                runtime.database().reset();
                                runtime.serviceClient.clearState();
                                runtime.serviceClient.connect();
                                firstOpen.set(firstOpenTime);
                                appInstanceId.set(null);
                            }
                        }

                        // The current id is stored afterwards, so the next startup compares
                        // against it.
                        String currentGmpAppId = runtime.identity().getGmpAppId();
                        prefs.checkOnWorker();
                        SharedPreferences.Editor appIdEdit = prefs.getPreferences().edit();
                        appIdEdit.putString("gmp_app_id", currentGmpAppId);
                        appIdEdit.apply();
                    }
                    // Without analytics storage consent, the stored app instance id is dropped
                    // before it is handed on.
                    if (!prefs.getConsent().isGranted(ConsentType.ANALYTICS_STORAGE)) {
                        appInstanceId.set(null);
                    }

                    MeasurementRuntime.requireActive(analytics);
                    String instanceId = appInstanceId.get();
                    // The analytics component receives whatever id remains, null included.
                    analytics.appInstanceId.set(instanceId);
                    try {
                        // Probes for the remote config class. When loading fails, a non-empty
                        // rollout state is logged and cleared; when it succeeds, the state is
                        // kept.
                        utilsRuntime.context.getClassLoader().loadClass("com.google.firebase.remoteconfig.FirebaseRemoteConfig");
                    } catch (ClassNotFoundException e) {
                        SharedValue rolloutState = prefs.rolloutState;
                        if (!TextUtils.isEmpty(rolloutState.get())) {
                            MeasurementRuntime.requireReady(runtimeLog);
                            runtimeLog.warning.log("Remote config removed with active feature rollouts");
                            rolloutState.set(null);
                        }
                    }
                    if (!TextUtils.isEmpty(runtime.identity().getGmpAppId())) {
                        boolean enabled = runtime.isEnabled();
                        SharedPreferences storedPreferences = prefs.preferences;
                        // Deferred collection is written as the inverse of enabled only when no
                        // value is stored yet and the config does not ask for deferral itself.
                        if ((storedPreferences == null ? true
                                : !storedPreferences
                                        .contains("deferred_analytics_collection")) && !config.isDeferredCollection()) {
                            prefs.setDeferredCollection(!enabled);
                        }
                        if (enabled) {
                            MeasurementRuntime.requireActive(analytics);
                            analytics.startCollection();
                        }
                        // The config cache is cleared before a fresh fetch, so stale entries are
                        // not served; the current default params are then sent to the remote
                        // service.
                        ConfigComponent configComponent = runtime.configComponent;
                        MeasurementRuntime.requireActive(configComponent);
                        configComponent.cache.clear();
                        runtime.remoteService().fetch(new AtomicReference<>());
                        runtime.remoteService().sendConfig(prefs.defaultParams.read());
                    }
                }
                com.google.android.gms.internal.measurement.M3_2.a();
                if (config.isEnabled(null, Flag.triggerFeature)) {
                    utils.checkOnWorker();
                    if (utils.triggerSupportLevel() == 1L) {
                        // The delay is the triggerBootDelay flag in seconds plus up to 4999 random
                        // milliseconds, minus time since boot, with a floor of 500. For example, a
                        // flag of 90 with random 2000 gives 92000; at 60000 ms uptime the delay is
                        // 32000, but after hours of uptime it is 500.
                        long bootDelay = ((Integer) Flag.triggerBootDelay.get(null)).intValue() * 1000L + new Random().nextInt(5000);
                        runtime.clock.getClass();
                        long max = Math.max(500L, bootDelay - SystemClock.elapsedRealtime());
                        if (max > 500L) {
                            MeasurementRuntime.requireReady(runtimeLog);
                            verbose.logArg("Waiting to fetch trigger URIs until some time after boot. Delay in millis", max);
                        }
                        MeasurementRuntime.requireActive(analytics);
                        analytics.checkOnWorker();
                        // The trigger task is created once and reused; each startup reschedules it
                        // with the computed delay.
                        if (analytics.triggerTask == null) {
                            analytics.triggerTask = new AnalyticsTask(analytics, analyticsRuntime, 0);
                        }
                        analytics.triggerTask.schedule(max);
                    }
                }
                // Set last, only after every startup step above has run without throwing.
                prefs.startupFlag.set(true);
                return;
            }
            // Kind 7 clears a conditional property described by the bundle, which must carry a
            // non-empty name. When measurement is disabled, it only logs and returns.
            case 7: {
                AnalyticsComponent analytics = (AnalyticsComponent) target;
                analytics.checkOnWorker();
                analytics.checkInitialized();
                Bundle bundle = (Bundle) subject;
                String name = bundle.getString("name");
                Checks.checkNotEmpty(name);
                MeasurementRuntime propertyRuntime = (MeasurementRuntime) analytics.runtime;
                if (!propertyRuntime.isEnabled()) {
                    MeasurementLog propertyLog = propertyRuntime.log;
                    MeasurementRuntime.requireReady(propertyLog);
                    propertyLog.verbose.log("Conditional property not cleared since app measurement is disabled");
                    return;
                }
                // The property carries only the name, with 0, null and an empty string as its
                // other arguments.
                UserProperty property = new UserProperty(0L, null, name, "");
                EventParcel expiredEvent;
                try {
                    MeasurementUtils propertyUtils = propertyRuntime.utils;
                    MeasurementRuntime.requireInitialized(propertyUtils);
                    bundle.getString("app_id");
                    expiredEvent = propertyUtils.buildEvent(bundle.getString("expired_event_name"),
                            bundle.getBundle("expired_event_params"), "",
                            bundle.getLong("creation_timestamp"), true);
                } catch (IllegalArgumentException e) {
                    // An IllegalArgumentException while building the expired event ends the job
                    // silently, with nothing cleared.
                    return;
                }
                // The property is rebuilt from the bundle's app id, timestamps, active flag,
                // trigger name, timeout and time to live, plus the expired event built above.
                ConditionalProperty conditionalProperty = new ConditionalProperty(bundle.getString("app_id"), "", property, bundle.getLong("creation_timestamp"),
                        bundle.getBoolean("active"), bundle.getString("trigger_event_name"), null,
                        bundle.getLong("trigger_timeout"), null, bundle.getLong("time_to_live"), expiredEvent);
                propertyRuntime.remoteService().clearConditionalProperty(conditionalProperty);
                return;
            }
            // Kind 8 fills the reference under its monitor. The finally block calls notify even if
            // the lookup throws, so a thread waiting on the same reference is woken either way;
            // notify is legal because the monitor is held.
            case 8: {
                AtomicReference reference = (AtomicReference) subject;
                synchronized (reference) {
                    try {
                        MeasurementRuntime configRuntime = (MeasurementRuntime) ((AnalyticsComponent) target).runtime;
                        reference.set(
                                configRuntime.config.getValue(configRuntime.identity().getAppId(), Flag.configValue));
                    } finally {
                        ((AtomicReference) subject).notify();
                    }
                }
                return;
            }
            // Kind 9 passes the subject flag to setEnabled with true as its second argument.
            case 9:
                ((AnalyticsComponent) target).setEnabled((Boolean) subject, true);
                return;
            // Kind 10 sets the event interceptor on the worker. Setting the same interceptor
            // again, or setting one when none exists, passes the check. Replacing a different
            // non-null interceptor fails the state check before anything is assigned.
            case 10: {
                AnalyticsComponent analytics = ((AppMeasurementDynamiteService) target).X.analytics;
                MeasurementRuntime.requireActive(analytics);
                EventInterceptor interceptor = (EventInterceptor) subject;
                analytics.checkOnWorker();
                analytics.checkInitialized();
                EventInterceptor previous = analytics.eventInterceptor;
                if (interceptor != previous) {
                    Checks.checkStateWithMessage("EventInterceptor already set.", previous == null);
                }
                analytics.eventInterceptor = interceptor;
                return;
            }
            // Kinds 11 to 20 below delegate to the helper methods above or make a single call.
            case 11:
                applyStringSetting();
                return;
            case 12:
                onServiceDisconnected();
                return;
            case 13:
                scheduleDelayedRetry();
                return;
            case 14:
                fetchAndPublish();
                return;
            case 15:
                failListener();
                return;
            case 16:
                runCallable();
                return;
            // Kind 17 hands target to the ValueConsumer held in subject.
            case 17:
                ((ValueConsumer) subject).accept(target);
                return;
            case 18:
                onServiceConnected();
                return;
            case 19:
                drainReferenceQueue();
                return;
            case 20:
                runGuarded();
                return;
            // Handles a failed connection for the lifecycle helper. It does nothing unless the
            // helper has started. The branches are tried in order: launch the status's resolution,
            // show an availability dialog, wait out a services update, or pass the failure on to
            // the manager.
            default: {
                LifecycleHelper helper = (LifecycleHelper) target;
                if (!helper.started) {
                    return;
                }
                FailedConnection failedConnection = (FailedConnection) subject;
                ConnectionStatus status = failedConnection.status;
                // A resolution is launched only for a non-zero error code that carries a pending
                // intent.
                if (status.errorCode != 0 && status.resolution != null) {
                    Object fragment = helper.fragment;
                    Activity activity = helper.getActivity();
                    PendingIntent pendingIntent = status.resolution;
                    Checks.checkNotNull(pendingIntent);
                    int clientId = failedConnection.clientId;
                    int activityFlag = GoogleApiActivity.Y;
                    // The intent carries the pending intent and the failing client id, with
                    // notify_manager set to false, and is launched with request code 1.
                    Intent intent = new Intent(activity, GoogleApiActivity.class);
                    intent.putExtra("pending_intent", pendingIntent);
                    intent.putExtra("failing_client_id", clientId);
                    intent.putExtra("notify_manager", false);
                    ((FragmentHost) fragment).launch(1, intent);
                    return;
                }
                Activity activity = helper.getActivity();
                int errorCode = status.errorCode;
                Availability availability = helper.availability;
                // A non-null result from resolveError means the error can be shown to the user, so
                // the dialog takes over and this job ends.
                if (availability.resolveError(errorCode, activity, null) != null) {
                    availability.showErrorDialog(helper.getActivity(), (FragmentHost) helper.fragment,
                            status.errorCode, helper);
                    return;
                } else if (status.errorCode == 18) {
                    // Shows a progress dialog while the services package is being updated.
                    Activity dialogActivity = helper.getActivity();
                    // A large indeterminate spinner forms the dialog body. The positive button has
                    // empty text and no listener.
                    ProgressBar progressBar = new ProgressBar(dialogActivity, null,
                            android.R.attr.progressBarStyleLarge);
                    progressBar.setIndeterminate(true);
                    progressBar.setVisibility(0);
                    AlertDialog.Builder builder = new AlertDialog.Builder(dialogActivity);
                    builder.setView(progressBar);
                    builder.setMessage(ErrorMessages.get(dialogActivity, 18));
                    builder.setPositiveButton("", null);
                    AlertDialog dialog = builder.create();
                    Availability.showDialog(dialogActivity, dialog, "GooglePlayServicesUpdatingDialog",
                            helper);
                    Context applicationContext = helper.getActivity().getApplicationContext();
                    // A CallbackTask of kind 10 holding the dialog is wrapped in a receiver for
                    // PACKAGE_ADDED with the package scheme. The receiver records its context, so
                    // it can be unregistered later.
                    CallbackTask callback = new CallbackTask(this, 10, dialog);
                    IntentFilter packageFilter = new IntentFilter("android.intent.action.PACKAGE_ADDED");
                    packageFilter.addDataScheme("package");
                    CallbackReceiver receiver = new CallbackReceiver(callback);
                    ContextCompat.registerReceiver(applicationContext, receiver, packageFilter, 2);
                    receiver.context = applicationContext;
                    // If no update is pending right after registration, the wait is abandoned at
                    // once. The pending failure is cleared, message 3 is sent to the manager's
                    // handler, the dialog is dismissed if it is showing, and the receiver is
                    // unregistered.
                    if (!ServiceCheck.isUpdatePending(applicationContext)) {
                        LifecycleHelper currentHelper = (LifecycleHelper) target;
                        currentHelper.pendingFailure.set(null);
                        Handler handler = currentHelper.manager.handler;
                        handler.sendMessage(handler.obtainMessage(3));
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        // Unregistering under the receiver's lock and nulling its context means
                        // another path that checks the context will skip a second unregister.
                        synchronized (receiver) {
                            Context registeredContext = receiver.context;
                            if (registeredContext != null) {
                                registeredContext.unregisterReceiver(receiver);
                            }
                            receiver.context = null;
                        }
                    }
                    return;
                } else {
                    // Any other error clears the pending failure and passes the status, with the
                    // client id, to the manager.
                    int clientId = failedConnection.clientId;
                    helper.pendingFailure.set(null);
                    helper.manager.handleFailure(status, clientId);
                    return;
                }
            }
        }
    }
}
