/*
 * Guard that reports whether a given TunnelSession is still the service's current, live session:
 * the service must not be stopped, its activeSession must be this exact object and the session's
 * alive flag must be set.
 */
package app.ultra;

import app.elbenia.ultra.UltraVpnService;
import kotlin.jvm.functions.Function0;

public final class SessionCheck implements Function0 {
    public final int kind;
    public final UltraVpnService service;
    public final TunnelSession session;

    public SessionCheck(UltraVpnService service, TunnelSession session, int kind) {
        this.kind = kind;
        this.service = service;
        this.session = session;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                UltraVpnService ultraVpnService = this.service;
                TunnelSession tunnelSession = this.session;
                // The == comparison checks identity, so a replaced session fails even if a newer
                // one holds the same values.
                return Boolean.valueOf(!ultraVpnService.stopped && ultraVpnService.activeSession == tunnelSession && tunnelSession.alive.get());
            // Every kind other than 0 runs the same check as kind 0.
            default:
                UltraVpnService ultraVpnService2 = this.service;
                TunnelSession tunnelSession2 = this.session;
                return Boolean.valueOf(!ultraVpnService2.stopped && ultraVpnService2.activeSession == tunnelSession2 && tunnelSession2.alive.get());
        }
    }
}
