// Stand-in for Play services' Messenger IPC connection (renamed); the members are app.messaging.MessengerConnection's.
package app.ipc;

public final class IpcConnection extends app.messaging.MessengerConnection {
    public IpcConnection(Client client) {
        super(client);
    }
}
