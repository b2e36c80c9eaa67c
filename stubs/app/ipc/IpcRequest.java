// Stand-in for Play services' Messenger IPC request (renamed): its id, what it sends, and the task it answers.
package app.ipc;

import android.os.Bundle;

import app.common.IpcException;
import app.tasks.AsyncResultImpl;

public final class IpcRequest {
    public final int id;
    public final Bundle data;
    public final AsyncResultImpl task = new AsyncResultImpl();

    public IpcRequest(int id, Bundle data) {
        this.id = id;
        this.data = data;
    }

    public void fail(IpcException exception) {
        task.tryFail(exception);
    }
}
