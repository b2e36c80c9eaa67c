// Stand-in for Play services' Tasks, called members only.
package com.google.android.gms.tasks;

import android.os.Looper;

import app.tasks.AsyncResultImpl;

import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;

public final class Tasks {
    private Tasks() {
    }

    // Blocks until the task completes, so it must not run on the main thread.
    public static Object await(Object task) throws ExecutionException, InterruptedException {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Must not be called on the main application thread");
        }
        // Only an AsyncResultImpl is accepted: any other Task fails the cast with
        // ClassCastException, whereas Play services' Tasks.await waits on any Task.
        AsyncResultImpl pending = (AsyncResultImpl) task;
        CountDownLatch done = new CountDownLatch(1);
        synchronized (pending.listeners) {
            pending.listeners.add(finished -> done.countDown());
        }
        pending.notifyListeners();
        done.await();
        if (pending.isSuccessful()) {
            return pending.getResult();
        }
        if (pending.canceled) {
            throw new CancellationException("Task is already canceled");
        }
        throw new ExecutionException(pending.getException());
    }

    public static Task forException(Exception exception) {
        AsyncResultImpl task = new AsyncResultImpl();
        task.setException(exception);
        return task;
    }
}
