// Stand-in for Play services' TaskCompletionSource (renamed: a is the task, a/b set, c/d try to set).
package S3;

import app.tasks.AsyncResultImpl;

public class i {
    public final AsyncResultImpl a = new AsyncResultImpl();

    public void a(Exception exception) {
        a.setException(exception);
    }

    public void b(Object result) {
        a.setResult(result);
    }

    public boolean c(Exception exception) {
        return a.tryFail(exception);
    }

    public boolean d(Object result) {
        return a.trySet(result);
    }
}
