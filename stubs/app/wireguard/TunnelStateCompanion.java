// Stand-in for the companion of the WireGuard plugin's TunnelState: the Dart-side state of a backend tunnel state.
package app.wireguard;

import awg.ConnectionStatus;

public final class TunnelStateCompanion {
    public TunnelState fromTunnelState(ConnectionStatus status) {
        switch (DirectionSwitchMap.$SwitchMap$awg$ConnectionStatus[status.ordinal()]) {
            case 1:
                return TunnelState.connected;
            case 2:
                return TunnelState.disconnected;
            default:
                return TunnelState.unknown;
        }
    }
}
