// Stand-in for the AmneziaWG backend's tunnel type as its backend holds it; every tunnels.Tunnel is one.
package awg;

public interface AwgTunnel {
}
