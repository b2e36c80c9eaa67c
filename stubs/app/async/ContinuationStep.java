// Stand-in for Play services' continueWithTask step (renamed): TaskRunner kind 14 runs the continuation on the
// finished source, and the task it returns completes `completion` through the listener methods below.
package app.async;

import app.tasks.AsyncResultImpl;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

public final class ContinuationStep implements OnSuccessListener, OnFailureListener, CancellationHandler {
    public interface Continuation {
        Object then(Promise task) throws Exception;
    }

    public final Continuation continuation;
    public final AsyncResultImpl completion;

    public ContinuationStep(Continuation continuation, AsyncResultImpl completion) {
        this.continuation = continuation;
        this.completion = completion;
    }

    @Override
    public void onSuccess(Object result) {
        completion.setResult(result);
    }

    @Override
    public void onFailure(Exception exception) {
        completion.setException(exception);
    }

    @Override
    public void onCanceled() {
        completion.cancel();
    }
}
