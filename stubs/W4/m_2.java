// Stand-in for FCM's topic SuccessContinuations (merged lambda, renamed): kind 1 subscribes to the topic, kind 0
// unsubscribes; the returned task completes once the subscriber has kept the change.
package W4;

import app.tasks.AsyncResultImpl;

import com.google.firebase.messaging.FirebaseMessaging;

public final class m_2 {
    public final String topic;
    public final int kind;

    public m_2(String topic, int kind) {
        this.topic = topic;
        this.kind = kind;
    }

    public AsyncResultImpl then(FirebaseMessaging.Topics subscriber) {
        AsyncResultImpl task = new AsyncResultImpl();
        try {
            // The task is already complete when returned, whereas FCM's completes only after its
            // server request.
            subscriber.update(topic, kind == 1);
            task.setResult(null);
        } catch (IllegalArgumentException e) {
            task.setException(e);
        }
        return task;
    }
}
