// Stand-in for Play services' TaskCompletionSource: task is the task it completes.
package com.google.android.gms.tasks;

import app.tasks.AsyncResultImpl;

public class TaskCompletionSource {
    public final AsyncResultImpl task = new AsyncResultImpl();

    public void setException(Exception exception) {
        task.setException(exception);
    }

    public void setResult(Object result) {
        task.setResult(result);
    }

    public boolean trySetException(Exception exception) {
        return task.tryFail(exception);
    }

    public boolean trySetResult(Object result) {
        return task.trySet(result);
    }
}
