// Stand-in for Play services' Messenger IPC connection tasks (renamed, merged): kind 0 sends the pending requests
// over the messenger (what is the request id, the data its bundle); a failed send fails the connection.
package app.messaging;

import android.os.Message;
import android.os.RemoteException;

import app.ipc.IpcRequest;

public final class ConnectionTask implements Runnable {
    public final MessengerConnection connection;
    public final int kind;

    public ConnectionTask(MessengerConnection connection, int kind) {
        this.connection = connection;
        this.kind = kind;
    }

    @Override
    public void run() {
        synchronized (connection) {
            if (connection.state != 2) {
                return;
            }
            try {
                for (int index = 0; index < connection.pendingRequests.size(); index++) {
                    IpcRequest request = (IpcRequest) connection.pendingRequests.valueAt(index);
                    Message message = Message.obtain(null, request.id);
                    message.setData(request.data);
                    connection.messenger.send(message);
                }
            } catch (RemoteException failed) {
                connection.fail(failed.getMessage());
            }
        }
    }
}
