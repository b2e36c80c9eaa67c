/*
 * TaskRunner is one Runnable whose job depends on the constructor used and, for some constructors,
 * a kind number. Each test builds it for one kind and checks that kind's effect. The first tests
 * run it directly on plain helper objects. The later ones build a measurement runtime with
 * startMeasurement, post runners to that runtime's worker through onWorker, and inspect shared
 * preferences or the measurement database. Each measurement test starts its own runtime, so tests
 * share no state.
 */
package app.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.os.Bundle;
import android.os.IBinder;
import android.util.SparseArray;

import app.analytics.AnalyticsHost;
import app.analytics.AppInfo;
import app.analytics.EventHandler;
import app.analytics.PropertyEvent;
import app.analytics.TriggerRecord;
import app.apis.ApiConnection;
import app.apis.ApiKey;
import app.apis.ApiManager;
import app.async.ContinuationStep;
import app.async.ListenerEntry;
import app.async.ResultSource;
import app.billing.BillingOutcome;
import app.billing.BillingOutcomes;
import app.billing.ClientBinding;
import app.common.IpcException;
import app.concurrent.SerialQueue;
import app.concurrent.WorkerState;
import app.connection.BaseClient;
import app.futures.ObservableFuture;
import app.ipc.IpcConnection;
import app.ipc.IpcRequest;
import app.lifecycle.LifecycleHelper;
import app.lifecycle.LifecycleTracker;
import app.measurement.AnalyticsTask;
import app.measurement.AppIdentity;
import app.measurement.DmaConsent;
import app.measurement.ServiceClient;
import app.ml.TaskException;
import app.session.SessionEvent;
import app.session.SessionHandler;
import app.status.ConnectionStatus;
import app.util.ValuePair;

import com.google.android.gms.internal.measurement.L_2;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import com.google.android.gms.tasks.OnSuccessListener;

@RunWith(RobolectricTestRunner.class)
public class TaskRunnerTest {
	/**
	 * Runs itself in the constructor, so the future is already done with either the value or the
	 * failure before any TaskRunner sees it. Because it is done, addListener can run the listener
	 * at once on the given executor.
	 */
	static class Future extends FutureTask implements ObservableFuture {
		Future(Object value, Exception failure) {
			super(() -> {
				if (failure != null) {
					// FutureTask records the thrown exception as the future's failure, and get
					// then wraps it in ExecutionException.
					throw failure;
				}
				return value;
			});
			run();
		}

		@Override
		public void addListener(Runnable listener, Executor executor) {
			executor.execute(listener);
		}
	}

	/**
	 * Records completions and failures in one list, in the order they arrive, so a test can
	 * compare both kinds at once.
	 */
	static class Scope implements RegistryScope {
		final List<Object> heard = new ArrayList<>();

		@Override
		public void complete(Object value) {
			heard.add(value);
		}

		@Override
		public void fail(Throwable failure) {
			heard.add(failure);
		}
	}

	@Test
	public void kind0PassesADoneFutureOnToItsCallback() {
		Scope scope = new Scope();
		IllegalStateException failure = new IllegalStateException("lost");
		new TaskRunner(new Future("value", null), 0, scope).run();
		new TaskRunner(new Future(null, failure), 0, scope).run();
		// The scope gets the failure itself, unwrapped from the ExecutionException, since
		// exceptions compare by identity here.
		assertEquals(List.of("value", failure), scope.heard);
	}

	@Test
	public void kind1DrainsTheQueuePastAFailingRunnable() {
		SerialQueue queue = new SerialQueue();
		List<String> ran = new ArrayList<>();
		// The first runnable throws, yet the worker keeps draining and runs the second. It then
		// leaves the queue IDLE.
		queue.queue.add((Runnable) () -> {
			throw new IllegalStateException("first fails");
		});
		queue.queue.add((Runnable) () -> ran.add("second"));
		TaskRunner worker = new TaskRunner(queue);
		worker.run();
		assertEquals(List.of("second"), ran);
		assertSame(WorkerState.IDLE, queue.state);
		assertEquals("SequentialExecutorWorker{state=IDLE}", worker.toString());
	}

	@Test
	public void billingKindsAnswerWithTheTimeout() {
		app.billing.BillingConnection client = new app.billing.BillingConnection();
		List<Object> heard = new ArrayList<>();
		// No listener is set yet, so this first run adds nothing to heard.
		new TaskRunner(client, 2, BillingOutcomes.NULL_BUNDLE).run();
		client.broadcastManager.listener = (result, purchases) -> heard.add(result);
		new TaskRunner(client, 2, BillingOutcomes.NULL_BUNDLE).run();
		new TaskRunner(client, 3, (app.listeners.ResponseListener) heard::add).run();
		new TaskRunner(client, 4, (app.common.NetworkState) (result, details) -> heard.add(details.productDetailsList)).run();
		// Across four runs, heard gets the null-bundle outcome from kind 2, TIMEOUT from kind 3,
		// and an empty product list from kind 4.
		assertEquals(List.of(BillingOutcomes.NULL_BUNDLE, BillingOutcomes.TIMEOUT, List.of()), heard);
		assertEquals(1, client.log.size());
		assertTrue(((String) client.log.get(0)).startsWith("7 EXECUTE_ASYNC_TIMEOUT -3"));
	}

	@Test
	public void kind14ContinuesWithTheTaskItsContinuationReturns() {
		AsyncResultImpl source = new AsyncResultImpl();
		source.setResult(2);
		AsyncResultImpl next = new AsyncResultImpl();
		AsyncResultImpl out = new AsyncResultImpl();
		// The continuation returns `next`, and `out` follows it once `next` completes: 2 × 3 = 6.
		new TaskRunner(new ContinuationStep(task -> next, out), source).run();
		next.setResult((Integer) source.getResult() * 3);
		assertEquals(6, out.getResult());
		AsyncResultImpl failed = new AsyncResultImpl();
		java.io.IOException cause = new java.io.IOException("read failed");
		new TaskRunner(new ContinuationStep(task -> {
			throw new app.async.ExecutionFailure(cause);
		}, failed), source).run();
		// The ExecutionFailure wrapper is dropped, and `failed` holds its cause.
		assertSame(cause, failed.getException());
		AsyncResultImpl empty = new AsyncResultImpl();
		new TaskRunner(new ContinuationStep(task -> null, empty), source).run();
		// A continuation that returns null fails the output with NullPointerException.
		assertTrue(empty.getException() instanceof NullPointerException);
	}

	@Test
	public void kind15GivesASuccessListenerTheResult() {
		AsyncResultImpl task = new AsyncResultImpl();
		task.setResult("done");
		List<Object> heard = new ArrayList<>();
		ListenerEntry entry = new ListenerEntry(Runnable::run, (OnSuccessListener) heard::add);
		new TaskRunner(entry, task).run();
		// With its listener cleared, the entry ignores the second run, so "done" is heard once.
		entry.listener = null;
		new TaskRunner(entry, task).run();
		assertEquals(List.of("done"), heard);
	}

	@Test
	public void kind17HandsTheSessionToItsHandler() {
		SessionHandler handler = new SessionHandler();
		SessionEvent event = new SessionEvent("s1", 5L);
		new TaskRunner(event, 17, handler).run();
		assertSame(event, handler.current);
	}

	@Test
	public void kind18TimesOutAStillPendingRequest() {
		IpcConnection connection = new IpcConnection(null);
		// The connection starts in state 2, and the timeout leaves it in state 3 with the pending
		// map emptied.
		connection.state = 2;
		IpcRequest request = new IpcRequest(7, new Bundle());
		connection.pendingRequests.put(7, request);
		new TaskRunner(connection, 18, request).run();
		assertEquals("Timed out waiting for response", request.task.getException().getMessage());
		assertEquals(0, connection.pendingRequests.size());
		assertEquals(3, connection.state);
	}

	@Test
	public void kind19CompletesTheSourceFromTheCallable() throws Exception {
		ResultSource ok = new ResultSource();
		new TaskRunner((java.util.concurrent.Callable) () -> "text", 19, ok).run();
		assertEquals("text", ok.task.getResult());
		ResultSource wrapped = new ResultSource();
		// A checked exception from the callable reaches the source wrapped in TaskException, with
		// the original as its cause.
		new TaskRunner((java.util.concurrent.Callable) () -> {
			throw new java.io.IOException("io");
		}, 19, wrapped).run();
		assertTrue(wrapped.task.getException() instanceof TaskException);
		assertTrue(wrapped.task.getException().getCause() instanceof java.io.IOException);
	}

	@Test
	public void kind20ConnectsAClientOrReportsItsFailure() {
		ApiManager manager = new ApiManager();
		ApiKey key = new ApiKey();
		ApiConnection connection = new ApiConnection(1);
		manager.connections.put(key, connection);
		BaseClient client = new BaseClient();
		client.scopes = Set.of("profile");
		ClientBinding binding = new ClientBinding();
		binding.manager = manager;
		binding.apiKey = key;
		binding.client = client;
		// Status 0 connects the binding and passes the client's scopes on to requestedScopes.
		new TaskRunner(binding, new ConnectionStatus(0)).run();
		assertTrue(binding.connected);
		assertEquals(Set.of("profile"), client.requestedScopes);
		// A non-zero status is recorded on the connection registered under the binding's key, with
		// code 7 kept as errorCode.
		new TaskRunner(binding, new ConnectionStatus(7)).run();
		assertEquals(7, connection.failure.errorCode);
	}

	@Test
	public void otherKindsReplayTheReachedLifecycleStages() {
		LifecycleTracker tracker = new LifecycleTracker();
		LifecycleHelper helper = new LifecycleHelper(null, new ApiManager(), null);
		// Stage 3 leaves the helper started and active. A later run at stage 4 leaves it not
		// started.
		tracker.stage = 3;
		new TaskRunner(tracker, helper).run();
		assertTrue(helper.started && helper.active);
		tracker.stage = 4;
		new TaskRunner(tracker, helper).run();
		assertFalse(helper.started);
	}

	/**
	 * Set by startMeasurement and read by the helpers below; each measurement test replaces them.
	 */
	AppMeasurementDynamiteService service;
	AnalyticsHost runtime;

	/** A measurement runtime in the state its start-up leaves it in. */
	void startMeasurement() {
		service = new AppMeasurementDynamiteService(RuntimeEnvironment.getApplication());
		runtime = service.X;
		// The preferences file and the initialized and started flags are set by hand, so tasks
		// find the runtime as its start-up would leave it.
		runtime.prefs.preferences = runtime.context.getSharedPreferences("com.google.android.gms.measurement.prefs", 0);
		runtime.prefs.initialized = runtime.utils.initialized = runtime.started = true;
		runtime.appIdentity = new AppIdentity(runtime, "app", 0L);
		runtime.appIdentity.packageName = "app.elbenia";
		runtime.serviceClient = new ServiceClient(runtime);
		// The service client is registered before any task runs, because settle and the kind 12
		// test read it.
		runtime.serviceClient.register();
	}

	void onWorker(Runnable task) throws Exception {
		// Blocks until the worker has run the task, so assertions that follow see its effects. If
		// it takes longer than 5 seconds, the test fails with a timeout.
		runtime.worker.post(task).get(5, TimeUnit.SECONDS);
	}

	/** Waits until the service has connected and the work it queued has run. */
	void settle() throws Exception {
		// Up to 100 empty tasks give the worker turns until the service client connects. One more
		// runs after the work queued by the connection.
		for (int i = 0; i < 100 && !runtime.serviceClient.isConnected(); i++) {
			onWorker(() -> { });
		}
		onWorker(() -> { });
	}

	String query(String sql) {
		// Joins column 0 of every row with ";", so a query with no rows gives "".
		try (Cursor cursor = runtime.engine.helper.getReadableDatabase().rawQuery(sql, null)) {
			List<String> rows = new ArrayList<>();
			while (cursor.moveToNext()) {
				rows.add(cursor.getString(0));
			}
			return String.join(";", rows);
		}
	}

	/**
	 * Keeps whatever d is handed, with a null bundle stored as "none". The queue holds one answer,
	 * so a second call would make add throw.
	 */
	static class Receiver implements L_2 {
		final BlockingQueue<Object> results = new ArrayBlockingQueue<>(1);

		@Override
		public void d(Bundle result) {
			results.add(result == null ? "none" : result.get("r"));
		}

		@Override
		public IBinder asBinder() {
			return null;
		}
	}

	@Test
	public void kind5MovesAScheduledTaskFromTheMainThreadToTheWorker() throws Exception {
		startMeasurement();
		// Consent strings are written to the default preferences before the task reads them.
		runtime.prefs.getDefaultPreferences().edit().putInt("IABTCF_gdprApplies", 1).putString("IABTCF_PurposeConsents", "0111").commit();
		AnalyticsTask tcf = new AnalyticsTask(runtime.analytics, runtime, 2);
		tcf.scheduledAt = 1L;
		// Run on the test thread, the task moves its work to the worker. The empty task after it
		// waits for that work to finish.
		new TaskRunner(tcf, runtime).run();
		onWorker(() -> { });
		// Running clears scheduledAt from 1 to 0.
		assertEquals(0L, tcf.scheduledAt);
		assertEquals("0--@30", runtime.prefs.getConsent().toString());
	}

	@Test
	public void kind6AsksTheServiceForTheSessionId() throws Exception {
		startMeasurement();
		// A session id of 42, with a pause time of now, gives the service a live session to
		// report.
		runtime.prefs.preferences.edit().putLong("session_id", 42L).putLong("last_pause_time", System.currentTimeMillis()).commit();
		Receiver receiver = new Receiver();
		onWorker(new TaskRunner(service, receiver, 6));
		assertEquals(42L, receiver.results.poll(5, TimeUnit.SECONDS));
	}

	@Test
	public void kind7SetsAndClearsAUserProperty() throws Exception {
		startMeasurement();
		EventHandler handler = new EventHandler(runtime.engine);
		// The app is stored first, so the property event belongs to a known app.
		runtime.engine.storeApp(new AppInfo("app.elbenia", "1:1:android:1", "1.0", null));
		onWorker(new TaskRunner(handler, new PropertyEvent("app.elbenia", "color", "blue", "app", 1L)));
		assertEquals("color=blue", query("SELECT name || '=' || value FROM user_attributes"));
		// A later event with a null value removes the row instead of storing null.
		onWorker(new TaskRunner(handler, new PropertyEvent("app.elbenia", "color", null, "app", 2L)));
		assertEquals("", query("SELECT name FROM user_attributes"));
	}

	@Test
	public void kind8StoresTheAppAndLogsItsFirstOpenOnce() throws Exception {
		startMeasurement();
		EventHandler handler = new EventHandler(runtime.engine);
		AppInfo app = new AppInfo("app.elbenia", "1:1:android:1", "1.0", null);
		onWorker(new TaskRunner(handler, app));
		onWorker(new TaskRunner(handler, app));
		assertEquals("app.elbenia 1.0", query("SELECT app_id || ' ' || app_version FROM apps"));
		// Two runs with the same app leave one app row and a single raw event.
		assertEquals("_f", query("SELECT name FROM raw_events"));
	}

	@Test
	public void kind9AnswersNullWithoutAnalyticsStorageConsent() throws Exception {
		startMeasurement();
		// With these consent settings, the answer is the null bundle even though a session id is
		// stored.
		runtime.prefs.preferences.edit().putString("consent_settings", "-0-").putLong("session_id", 42L)
				.putLong("last_pause_time", System.currentTimeMillis()).commit();
		Receiver receiver = new Receiver();
		onWorker(new TaskRunner(runtime.settings, receiver));
		assertEquals("none", receiver.results.poll(5, TimeUnit.SECONDS));
	}

	@Test
	public void kind10StoresADmaConsentOfHigherPrecedenceAndTellsTheService() throws Exception {
		startMeasurement();
		DmaConsent granted = new DmaConsent(Boolean.TRUE, 30, null, null);
		onWorker(new TaskRunner(runtime.settings, granted));
		// The second consent, with 40, does not replace the first, granted with 30.
		onWorker(new TaskRunner(runtime.settings, new DmaConsent(Boolean.FALSE, 40, null, null)));
		// Waits for the service to connect, so the queued write to the apps table has run before
		// it is read.
		settle();
		assertEquals(granted.serialized, runtime.prefs.preferences.getString("dma_consent_settings", null));
		assertEquals(granted.serialized, query("SELECT dma_consent FROM apps"));
	}

	@Test
	public void kind11RecordsOnlyTriggersNewerThanTheStoredOnes() throws Exception {
		startMeasurement();
		// The stored timestamp for trigger 1 is 100. (1, 100) is not newer and is dropped, (1,
		// 101) replaces it, and trigger 2 is new.
		runtime.prefs.preferences.edit().putString("trigger_timestamps", "1:100").commit();
		List<TriggerRecord> triggers = List.of(new TriggerRecord(1, 100L), new TriggerRecord(1, 101L), new TriggerRecord(2, 5L));
		onWorker(new TaskRunner(runtime.settings, 11, triggers));
		assertEquals("1:101,2:5", runtime.prefs.preferences.getString("trigger_timestamps", null));
	}

	@Test
	public void kind12InstallsTheServiceAndRunsTheQueuedCalls() throws Exception {
		startMeasurement();
		ServiceClient client = runtime.serviceClient;
		List<String> ran = new ArrayList<>();
		client.queue.add(() -> ran.add("queued"));
		// connecting is set as if a bind were in progress. Running the task clears it, installs
		// the handler as remote, drains the queue and leaves no executor.
		client.connection.connecting = true;
		EventHandler handler = new EventHandler(runtime.engine);
		onWorker(new TaskRunner(client.connection, handler));
		assertSame(handler, client.remote);
		assertEquals(List.of("queued"), ran);
		assertFalse(client.connection.connecting);
		assertNull(client.executor);
	}

	@Test
	public void kind13RunsTheServiceCallsInOrderOnceTheEngineIsReady() throws Exception {
		startMeasurement();
		List<String> ran = new ArrayList<>();
		// Each runner is awaited before the next is posted, so the calls run in posting order.
		onWorker(new TaskRunner(runtime.worker, runtime.engine, () -> ran.add("first")));
		onWorker(new TaskRunner(runtime.worker, runtime.engine, () -> ran.add("second")));
		assertEquals(List.of("first", "second"), ran);
	}
}
