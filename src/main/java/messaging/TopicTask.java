/*
 * Runs one Firebase Messaging operation on the calling thread and settles the
 * TaskCompletionSource, so a caller can wait on its task. The action code picks the work. Codes 0
 * and 2 await messaging.h.m with an m_2 built from the "topic" argument and a flag of 1 or 0. Code
 * 1 stores the "enabled" flag as the export_to_big_query preference. Any other code passes
 * I3_2.a(map) to FirebaseMessaging.h. Each branch either sets a null result or hands the caught
 * exception to setException, so callers see failures through the task rather than as thrown
 * exceptions.
 */
package messaging;

import com.google.android.gms.tasks.Tasks;
import I3.M6;

import J3.I3_2;

import W4.m_2;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Map;
import java.util.Objects;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class TopicTask implements Runnable {
    public final int action;
    public final Map arguments;
    public final TaskCompletionSource completion;

    public TopicTask(Map map, TaskCompletionSource completion, int action) {
        this.action = action;
        this.arguments = map;
        this.completion = completion;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int action = this.action;
        Map map = this.arguments;
        TaskCompletionSource completion = this.completion;
        switch (action) {
            case 0:
                try {
                    FirebaseMessaging messaging = FirebaseMessaging.c();
                    Object topicValue = map.get("topic");
                    // A missing "topic" entry throws NullPointerException, which is caught and set
                    // as the task's exception.
                    Objects.requireNonNull(topicValue);
                    String topic = (String) topicValue;
                    // completion.setResult runs only if this call returns without throwing.
                    Tasks.await(messaging.h.m(new m_2(topic, 1)));
                    completion.setResult(null);
                    break;
                } catch (Exception e) {
                    completion.setException(e);
                    break;
                }
            case 1:
                try {
                    FirebaseMessaging messaging = FirebaseMessaging.c();
                    Object enabledValue = map.get("enabled");
                    Objects.requireNonNull(enabledValue);
                    // A value that is not a Boolean fails this cast, and the ClassCastException is
                    // reported through completion the same way.
                    boolean booleanValue = ((Boolean) enabledValue).booleanValue();
                    messaging.getClass();
                    z4.f_2 firebaseApp = z4.f_2.d();
                    firebaseApp.a();
                    // apply() writes the preference asynchronously, so setResult can run before
                    // the value reaches disk.
                    firebaseApp.a.getSharedPreferences("com.google.firebase.messaging", 0).edit().putBoolean("export_to_big_query", booleanValue).apply();
                    M6.b(messaging.b, messaging.c, messaging.j());
                    completion.setResult(null);
                    break;
                } catch (Exception e) {
                    completion.setException(e);
                    break;
                }
            case 2:
                try {
                    FirebaseMessaging messaging = FirebaseMessaging.c();
                    Object topicValue = map.get("topic");
                    Objects.requireNonNull(topicValue);
                    String topic = (String) topicValue;
                    // This mirrors action 0, except that the m_2 is built with 0 instead of 1.
                    Tasks.await(messaging.h.m(new m_2(topic, 0)));
                    completion.setResult(null);
                    break;
                } catch (Exception e) {
                    completion.setException(e);
                    break;
                }
            default:
                try {
                    // The whole argument map goes to I3_2.a, and any exception from it or from h
                    // is reported like the others.
                    FirebaseMessaging.c().h(I3_2.a(map));
                    completion.setResult(null);
                    break;
                } catch (Exception e) {
                    completion.setException(e);
                    break;
                }
        }
    }
}
