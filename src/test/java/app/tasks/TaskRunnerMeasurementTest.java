package app.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.database.Cursor;
import android.os.Bundle;
import android.os.IBinder;

import app.analytics.AnalyticsHost;
import app.analytics.AppInfo;
import app.analytics.EventHandler;
import app.analytics.PropertyEvent;
import app.analytics.TriggerRecord;
import app.measurement.AnalyticsTask;
import app.measurement.AppIdentity;
import app.measurement.DmaConsent;
import app.measurement.ServiceClient;

import com.google.android.gms.internal.measurement.L_2;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TaskRunnerMeasurementTest {
    final AppMeasurementDynamiteService service = new AppMeasurementDynamiteService(RuntimeEnvironment.getApplication());
    final AnalyticsHost runtime = service.X;

    /** The runtime in the state its start-up leaves it in. */
    public TaskRunnerMeasurementTest() {
        runtime.prefs.preferences = runtime.context.getSharedPreferences("com.google.android.gms.measurement.prefs", 0);
        runtime.prefs.initialized = runtime.utils.initialized = runtime.started = true;
        runtime.appIdentity = new AppIdentity(runtime, "app", 0L);
        runtime.appIdentity.packageName = "app.elbenia";
        runtime.serviceClient = new ServiceClient(runtime);
        runtime.serviceClient.register();
    }

    void onWorker(Runnable task) throws Exception {
        runtime.worker.post(task).get(5, TimeUnit.SECONDS);
    }

    /** Waits until the service has connected and the work it queued has run. */
    void settle() throws Exception {
        for (int i = 0; i < 100 && !runtime.serviceClient.isConnected(); i++) {
            onWorker(() -> { });
        }
        onWorker(() -> { });
    }

    String query(String sql) {
        try (Cursor cursor = runtime.engine.helper.getReadableDatabase().rawQuery(sql, null)) {
            List<String> rows = new ArrayList<>();
            while (cursor.moveToNext()) {
                rows.add(cursor.getString(0));
            }
            return String.join(";", rows);
        }
    }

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
        runtime.prefs.getDefaultPreferences().edit().putInt("IABTCF_gdprApplies", 1).putString("IABTCF_PurposeConsents", "0111").commit();
        AnalyticsTask tcf = new AnalyticsTask(runtime.analytics, runtime, 2);
        tcf.scheduledAt = 1L;
        new TaskRunner(tcf, runtime).run();
        onWorker(() -> { });
        assertEquals(0L, tcf.scheduledAt);
        assertEquals("0--@30", runtime.prefs.getConsent().toString());
    }

    @Test
    public void kind6AsksTheServiceForTheSessionId() throws Exception {
        runtime.prefs.preferences.edit().putLong("session_id", 42L).putLong("last_pause_time", System.currentTimeMillis()).commit();
        Receiver receiver = new Receiver();
        onWorker(new TaskRunner(service, receiver, 6));
        assertEquals(42L, receiver.results.poll(5, TimeUnit.SECONDS));
    }

    @Test
    public void kind7SetsAndClearsAUserProperty() throws Exception {
        EventHandler handler = new EventHandler(runtime.engine);
        runtime.engine.storeApp(new AppInfo("app.elbenia", "1:1:android:1", "1.0", null));
        onWorker(new TaskRunner(handler, new PropertyEvent("app.elbenia", "color", "blue", "app", 1L)));
        assertEquals("color=blue", query("SELECT name || '=' || value FROM user_attributes"));
        onWorker(new TaskRunner(handler, new PropertyEvent("app.elbenia", "color", null, "app", 2L)));
        assertEquals("", query("SELECT name FROM user_attributes"));
    }

    @Test
    public void kind8StoresTheAppAndLogsItsFirstOpenOnce() throws Exception {
        EventHandler handler = new EventHandler(runtime.engine);
        AppInfo app = new AppInfo("app.elbenia", "1:1:android:1", "1.0", null);
        onWorker(new TaskRunner(handler, app));
        onWorker(new TaskRunner(handler, app));
        assertEquals("app.elbenia 1.0", query("SELECT app_id || ' ' || app_version FROM apps"));
        assertEquals("_f", query("SELECT name FROM raw_events"));
    }

    @Test
    public void kind9AnswersNullWithoutAnalyticsStorageConsent() throws Exception {
        runtime.prefs.preferences.edit().putString("consent_settings", "-0-").putLong("session_id", 42L)
                .putLong("last_pause_time", System.currentTimeMillis()).commit();
        Receiver receiver = new Receiver();
        onWorker(new TaskRunner(runtime.settings, receiver));
        assertEquals("none", receiver.results.poll(5, TimeUnit.SECONDS));
    }

    @Test
    public void kind10StoresADmaConsentOfHigherPrecedenceAndTellsTheService() throws Exception {
        DmaConsent granted = new DmaConsent(Boolean.TRUE, 30, null, null);
        onWorker(new TaskRunner(runtime.settings, granted));
        onWorker(new TaskRunner(runtime.settings, new DmaConsent(Boolean.FALSE, 40, null, null)));
        settle();
        assertEquals(granted.serialized, runtime.prefs.preferences.getString("dma_consent_settings", null));
        assertEquals(granted.serialized, query("SELECT dma_consent FROM apps"));
    }

    @Test
    public void kind11RecordsOnlyTriggersNewerThanTheStoredOnes() throws Exception {
        runtime.prefs.preferences.edit().putString("trigger_timestamps", "1:100").commit();
        List<TriggerRecord> triggers = List.of(new TriggerRecord(1, 100L), new TriggerRecord(1, 101L), new TriggerRecord(2, 5L));
        onWorker(new TaskRunner(runtime.settings, 11, triggers));
        assertEquals("1:101,2:5", runtime.prefs.preferences.getString("trigger_timestamps", null));
    }

    @Test
    public void kind12InstallsTheServiceAndRunsTheQueuedCalls() throws Exception {
        ServiceClient client = runtime.serviceClient;
        List<String> ran = new ArrayList<>();
        client.queue.add(() -> ran.add("queued"));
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
        List<String> ran = new ArrayList<>();
        onWorker(new TaskRunner(runtime.worker, runtime.engine, () -> ran.add("first")));
        onWorker(new TaskRunner(runtime.worker, runtime.engine, () -> ran.add("second")));
        assertEquals(List.of("first", "second"), ran);
    }
}
