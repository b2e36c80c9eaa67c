/*
 * Bridges a broadcast to TrialChannelHandler.sendEvent: the receiver takes one serializable extra
 * and passes it on only when that extra is a Map.
 */
package receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.elbenia.nopay.TrialChannelHandler;

import java.util.Map;

/**
 * Kind 9: forwards the service's trial events (broadcast app.elbenia.nopay.TUNNEL_EVENT, the event
 * map under "event", sent by VpnServiceHandle.emit) to the trial channel's event stream.
 */
public final class TunnelEventReceiver extends BroadcastReceiver {
    public final int kind;
    public final TrialChannelHandler handler;

    public TunnelEventReceiver(int kind, TrialChannelHandler handler) {
        this.kind = kind;
        this.handler = handler;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Object event = intent.getSerializableExtra("event");
        // A missing extra comes back null and fails this test, as does any value that is not a
        // map, so such broadcasts are dropped without an error.
        if (event instanceof Map) {
            this.handler.sendEvent((Map) event);
        }
    }
}
