// Stand-in for the AmneziaWG backend (org.amnezia.awg.backend.GoBackend is the same class): brings one
// tunnel at a time up and down on the Go library and tells the tunnel its state.
package awg;

import android.content.Context;

import org.amnezia.awg.GoBackend;

import tunnels.Tunnel;

public class AwgBackend {
    /** The backend made last; the service clears its tunnel when Android stops the service. */
    public static volatile AwgBackend shared;

    public final Context context;
    public AwgTunnel currentTunnel;
    public int currentTunnelHandle = -1;

    public AwgBackend(Context context) {
        this.context = context;
        shared = this;
    }

    /** Sets the tunnel's state (TOGGLE flips it); returns the state it is in afterwards. */
    public synchronized Object updateStatus(ConnectionStatus state, Tunnel tunnel, Object config) {
        boolean up = currentTunnel == tunnel;
        if (state == ConnectionStatus.TOGGLE) {
            state = up ? ConnectionStatus.DOWN : ConnectionStatus.UP;
        }
        // Unlike GoBackend, this stub never checks VPN consent through VpnService.prepare, never
        // starts the VpnService and never rejects a null config, which reaches the Go call as the
        // text of String.valueOf.
        if (state == ConnectionStatus.UP && !up) {
            if (currentTunnel != null) {
                turnOff();
            }
            int handle;
            try {
                handle = GoBackend.awgTurnOn(tunnel.getName(), String.valueOf(config));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            if (handle == -1) {
                throw new IllegalArgumentException("Tunnel '" + tunnel.getName() + "' has no peer");
            }
            currentTunnel = tunnel;
            currentTunnelHandle = handle;
            tunnel.onStateChange(ConnectionStatus.UP);
        } else if (state == ConnectionStatus.DOWN && up) {
            turnOff();
        }
        return state;
    }

    synchronized void turnOff() {
        Tunnel tunnel = (Tunnel) currentTunnel;
        GoBackend.awgTurnOff(currentTunnelHandle);
        currentTunnel = null;
        currentTunnelHandle = -1;
        tunnel.onStateChange(ConnectionStatus.DOWN);
    }

    public static class VpnService extends android.net.VpnService {
        @Override
        public void onDestroy() {
            AwgBackend owner = shared;
            if (owner != null && owner.currentTunnel != null) {
                owner.turnOff();
            }
            super.onDestroy();
        }
    }
}
