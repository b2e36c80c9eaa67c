// Stand-in for the ixrenix VPN library's "VPN not prepared" exception.
package com.torlanex.ixrenix;

public class VpnNotPreparedException extends RuntimeException {
    public VpnNotPreparedException() {
        super("VPN permission not granted");
    }
}
