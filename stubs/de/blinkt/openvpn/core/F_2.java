// Stand-in for OpenVPN's status log (renamed): the lines logged, and the thread and handler that write them to a file.
package de.blinkt.openvpn.core;

import android.os.HandlerThread;

import java.util.LinkedList;

public final class F_2 {
    public static final LinkedList a = new LinkedList();
    public static HandlerThread i;
    public static n_2 q;

    static synchronized void log(String line) {
        a.add(line);
        if (q != null) {
            q.obtainMessage(103, line).sendToTarget();
        }
    }
}
