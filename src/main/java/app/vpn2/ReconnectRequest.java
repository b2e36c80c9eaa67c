/*
 * A plain value carrier. HoldServiceConnection passes its fields to ReconnectHoldVpnService.arm in
 * constructor order, with false added as the last argument.
 */
package app.vpn2;

import java.util.List;

/** The arm request of the reconnect-hold channel. */
public final class ReconnectRequest {
    public final Long token;
    public final Long timeoutMs;
    public final List excludedApps;
    public final String engine;
    public final boolean excludeSelf;

    public ReconnectRequest(Long token, Long timeoutMs, List excludedApps, String engine, boolean excludeSelf) {
        this.token = token;
        this.timeoutMs = timeoutMs;
        this.excludedApps = excludedApps;
        this.engine = engine;
        this.excludeSelf = excludeSelf;
    }
}
