// Stand-in for Play services' IMessengerCompat wrapper (renamed): only a Messenger binder is accepted.
package app.bridge;

import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

public final class BinderMessenger {
    private final Messenger messenger;

    public BinderMessenger(IBinder binder) throws RemoteException {
        String descriptor = binder.getInterfaceDescriptor();
        // Play services also accepts the IMessengerCompat descriptor and wraps that binder, but
        // this stub throws for it.
        if (!"android.os.IMessenger".equals(descriptor)) {
            throw new RemoteException("Invalid interface descriptor: " + descriptor);
        }
        messenger = new Messenger(binder);
    }

    public void send(Message message) throws RemoteException {
        messenger.send(message);
    }
}
