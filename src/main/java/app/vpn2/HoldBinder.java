/*
 * This only works in-process: the connection casts the IBinder it receives straight to HoldBinder
 * to reach the service.
 */
package app.vpn2;

import android.os.Binder;

import app.elbenia.hold.ReconnectHoldVpnService;

/** The hold service's local binder: hands the service itself to HoldServiceConnection. */
public final class HoldBinder extends Binder {
    public final ReconnectHoldVpnService service;

    public HoldBinder(ReconnectHoldVpnService service) {
        this.service = service;
    }
}
