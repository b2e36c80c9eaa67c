/*
 * Runs TopicTask directly against a test AppInstance and checks each action by what it leaves
 * behind. Action 0 subscribes, 1 switches the delivery metrics export, 2 unsubscribes, and any
 * other value sends a message upstream. Results are read from the com.google.firebase.messaging
 * preferences and the FirebaseMessaging outbox. The constructor sets up the default app before any
 * task runs, and run() waits for a worker thread before it returns the completion's task.
 */
package messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import app.tasks.AsyncResultImpl;

import apps.AppInstance;
import apps.AppOptions;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import com.google.android.gms.tasks.TaskCompletionSource;

@RunWith(RobolectricTestRunner.class)
public class TopicTaskTest {
    final SharedPreferences prefs;

    public TopicTaskTest() {
        AppInstance.initialize(RuntimeEnvironment.getApplication(), AppInstance.DEFAULT_NAME,
                new AppOptions("1:123:android:abc", "key", null, null, "123", "project", null));
        // The same preferences the tasks write to, read back by each test.
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("com.google.firebase.messaging", 0);
    }

    /** Runs the task off the main thread, as the plugin does, and returns its outcome. */
    static AsyncResultImpl run(Map arguments, int action) throws InterruptedException {
        TaskCompletionSource completion = new TaskCompletionSource();
        // Joining the worker makes sure the task has finished before its outcome is read.
        Thread worker = new Thread(new TopicTask(arguments, completion, action));
        worker.start();
        worker.join();
        return completion.task;
    }

    @Test
    public void action0SubscribesToAValidTopicOnly() throws Exception {
        assertTrue(run(Map.of("topic", "news"), 0).isSuccessful());
        assertEquals(Set.of("news"), prefs.getStringSet("topics", null));
        // A topic name with a space fails, and the message is on the cause of the task's
        // exception, not on the exception itself.
        assertEquals("Invalid topic name: bad topic", run(Map.of("topic", "bad topic"), 0).getException().getCause().getMessage());
    }

    @Test
    public void action1SwitchesTheDeliveryMetricsExport() throws Exception {
        assertTrue(run(Map.of("enabled", true), 1).isSuccessful());
        // Enabling writes both export_to_big_query and proxy_retention as true.
        assertTrue(prefs.getBoolean("export_to_big_query", false));
        assertTrue(prefs.getBoolean("proxy_retention", false));
        // With no "enabled" entry, the task fails with a NullPointerException.
        assertTrue(run(Map.of(), 1).getException() instanceof NullPointerException);
    }

    @Test
    public void action2Unsubscribes() throws Exception {
        // Two subscriptions first, so the test can show that the unsubscribe removes only one of
        // them.
        run(Map.of("topic", "news"), 0);
        run(Map.of("topic", "sport"), 0);
        // The "/topics/" prefix is accepted and removed, so only "news" leaves the set.
        assertTrue(run(Map.of("topic", "/topics/news"), 2).isSuccessful());
        assertEquals(Set.of("sport"), prefs.getStringSet("topics", null));
    }

    @Test
    public void otherActionsSendTheMessageUpstream() throws Exception {
        // The message's data entries should appear in the bundle of the first outbox entry.
        assertTrue(run(Map.of("message", Map.of("to", "123@fcm.googleapis.com", "data", Map.of("k", "v"))), 3).isSuccessful());
        assertEquals("v", FirebaseMessaging.c().outbox.get(0).bundle.getString("k"));
        // A message without a "to" address fails with IllegalArgumentException.
        assertTrue(run(Map.of("message", Map.of("data", Map.of())), 3).getException() instanceof IllegalArgumentException);
    }
}
