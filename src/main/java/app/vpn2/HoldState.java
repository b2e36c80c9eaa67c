/*
 * A plain holder with no logic of its own. Callers take this object's monitor before touching the
 * markers, and clock supplies the reading that is stored in deadline.
 */
package app.vpn2;

import kotlin.jvm.functions.Function0;

/**
 * The checkout page's load markers, guarded by this object's monitor: confirmed = a main-frame
 * POST was seen; deadline = the clock at the last sub-frame POST; reason = the last main-frame GET
 * URL; reconnecting = a hold stopped the load; tunnelUp = a main-frame POST came after that stop.
 */
public final class HoldState {
    public final Function0 clock;
    public boolean confirmed;
    public Long deadline;
    public String reason;
    public boolean reconnecting;
    public boolean tunnelUp;

    public HoldState(Function0 clock) {
        this.clock = clock;
    }
}
