// Stand-in for Play services' TaskCompletionSource on the FlutterFire initializeApp path (renamed).
package completion;

import app.tasks.AsyncResultImpl;

public class StoreCallback implements results.ResultSink {
    public final AsyncResultImpl task = new AsyncResultImpl();

    @Override
    public void error(Exception exception) {
        task.setException(exception);
    }

    @Override
    public void success(Object result) {
        task.setResult(result);
    }
}
