// Stand-in for the AmneziaWG backend's tunnel: a named tunnel that is told its state changes.
package tunnels;

import awg.AwgTunnel;
import awg.ConnectionStatus;

public interface Tunnel extends AwgTunnel {
    String getName();

    void onStateChange(ConnectionStatus state);
}
