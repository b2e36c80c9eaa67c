/*
 * Suspension frame for TunnelManager.connectInternal. It keeps the resume position and the resumed
 * value, and when resumed it calls connectInternal again with itself so that method can continue
 * from the stored position.
 */
package app.wireguard;

import coroutines.ContinuationImpl;

public final class ConnectContinuation extends ContinuationImpl {
    public final TunnelManager owner;
    /**
     * Position in connectInternal's state machine; resuming sets its high bit.
     */
    public int label;
    public Object result;

    public ConnectContinuation(TunnelManager manager, ContinuationImpl continuation) {
        super(continuation);
        this.owner = manager;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // marks the frame as resumed before re-entering the suspending call
        this.label |= Integer.MIN_VALUE;
        return this.owner.connectInternal(false, null, this);
    }
}
