// Stand-in for Play services' TaskCompletionSource on the ML Kit path (renamed).
package app.async;

import app.tasks.AsyncResultImpl;

public class ResultSource {
    public final AsyncResultImpl task = new AsyncResultImpl();

    public void setError(app.ml.TaskException exception) {
        task.setException(exception);
    }

    public void setValue(Object result) {
        task.setResult(result);
    }
}
