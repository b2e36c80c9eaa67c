// Stand-in for Play services' Messenger IPC connection (renamed): state 0 idle, 1 binding, 2 connected,
// 3 unbinding, 4 dead; app.ipc.IpcConnection is the same class under another name.
package app.messaging;

import android.util.SparseArray;

import app.bridge.BinderMessenger;
import app.common.IpcException;
import app.ipc.IpcRequest;

import java.util.concurrent.ScheduledExecutorService;

public class MessengerConnection {
    public static final class Client {
        public final ScheduledExecutorService executor;

        public Client(ScheduledExecutorService executor) {
            this.executor = executor;
        }
    }

    public final Client client;
    public final SparseArray pendingRequests = new SparseArray();
    public BinderMessenger messenger;
    public int state;

    public MessengerConnection(Client client) {
        this.client = client;
    }

    // Every pending request fails with the reason and the connection is dead.
    public synchronized void fail(String reason) {
        state = 4;
        for (int index = 0; index < pendingRequests.size(); index++) {
            ((IpcRequest) pendingRequests.valueAt(index)).fail(new IpcException(reason, null));
        }
        pendingRequests.clear();
    }

    // A connected connection with nothing pending starts unbinding.
    public synchronized void releaseIfIdle() {
        if (state == 2 && pendingRequests.size() == 0) {
            state = 3;
        }
    }
}
