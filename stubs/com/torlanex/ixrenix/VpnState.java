// Stand-in for the ixrenix VPN library's state enum, with its codes.
package com.torlanex.ixrenix;

public enum VpnState {
    DISCONNECTED(0), CONNECTING(1), CONNECTED(2), WAITING_RECOVERY(3), RECOVERING(4), WAITING_FOR_NETWORK(5);

    private final int code;

    VpnState(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
