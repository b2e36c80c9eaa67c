// Stand-in for the OpenVPN service's local binder: hands the service to whoever binds it.
package de.blinkt.openvpn.core;

import android.os.Binder;

public class t_2 extends Binder {
    public final Object X;

    public t_2(Object service) {
        this.X = service;
    }
}
