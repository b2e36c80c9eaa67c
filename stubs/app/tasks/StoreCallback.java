// Stand-in for Play services' TaskCompletionSource as ResultHelper completes it (renamed).
package app.tasks;

public class StoreCallback {
    public final AsyncResultImpl task = new AsyncResultImpl();

    public boolean tryFail(Exception exception) {
        return task.tryFail(exception);
    }
}
