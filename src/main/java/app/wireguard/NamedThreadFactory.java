/*
 * Thread factory whose thread name and daemon setting depend on kind. Kind 0 makes a non-daemon
 * I/O thread, while kind 1 and every other value make daemon threads with different names.
 */
package app.wireguard;

import app.elbenia.ultra.UltraVpnService;

import settings.VpnConfig;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    public final int kind;

    public NamedThreadFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        switch(kind) {
            case 0: //WG
                return new Thread(runnable, "wireguard-io-thread");

            case 1: //ULTRA #1
                Thread tx = new Thread(runnable, "acme-ultra-journal");
                // As a daemon, this thread does not keep the JVM alive once all non-daemon threads
                // have finished.
                tx.setDaemon(true);
                return tx;

            default: //ULTRA #2
                VpnConfig config = UltraVpnService.vpnConfig;
                Thread q = new Thread(runnable, "acme-ultra-quality");
                q.setDaemon(true);
                return q;
            }
        }
}
