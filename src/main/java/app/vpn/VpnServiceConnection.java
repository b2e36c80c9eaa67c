/*
 * Serves as a service connection whose bind and unbind behaviour is chosen by kind. Kind 1
 * publishes a value taken from the bound binder as a static field on DisconnectVPNActivity and
 * clears it when the service disconnects; kind 0 only checks its arguments for null, and other
 * kinds do nothing.
 */
package app.vpn;

import kotlin.jvm.internal.Intrinsics;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import de.blinkt.openvpn.DisconnectVPNActivity;
import de.blinkt.openvpn.core.t_2;

public final class VpnServiceConnection implements ServiceConnection {
    public final int kind;

    public VpnServiceConnection(int kind) {
        this.kind = kind;
    }

    private final void handleConnected(ComponentName componentName, IBinder binder) {
    }

    private final void handleDisconnected(ComponentName componentName) {
    }

    @Override // android.content.ServiceConnection
    public final void onServiceConnected(ComponentName componentName, IBinder binder) {
        switch (this.kind) {
            case 0:
                // Kind 0 only asserts that both arguments are non-null and keeps no reference to
                // the binder.
                Intrinsics.checkNotNullParameter(componentName, "className");
                Intrinsics.checkNotNullParameter(binder, "service");
                return;
            case 1:
                // The binder must be of the expected type; any other binder fails this cast with a
                // ClassCastException.
                DisconnectVPNActivity.Y = ((t_2) binder).X;
                return;
            default:
                return;
        }
    }

    @Override // android.content.ServiceConnection
    public final void onServiceDisconnected(ComponentName componentName) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(componentName, "className");
                return;
            case 1:
                // Clearing the static field on disconnect leaves nothing pointing at the lost
                // service.
                DisconnectVPNActivity.Y = null;
                return;
            default:
                return;
        }
    }
}
