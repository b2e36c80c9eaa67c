/*
 * Forwards each observed value to one of three places, chosen by the kind set at construction:
 * kind 0 turns a w_2 into a map with I3_2.b and sends it over channel Y of the f_2 target as
 * Messaging#onMessage, kind 1 sends a token string as Messaging#onTokenRefresh, and any other kind
 * hands the value to a SessionCallback.
 */
package messaging;

import bridge.SessionCallback;

import J3.I3_2;

import W4.w_2;

import androidx.lifecycle.Observer;

import java.util.HashMap;

import messaging.f_2;

public final class EventForwarder implements Observer {
    public final int kind;
    public final Object target;

    public EventForwarder(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // Observer
    public final void onChanged(Object value) {
        switch (this.kind) {
            case 0:
                w_2 remoteMessage = (w_2) value;
                f_2 plugin = (f_2) this.target;
                plugin.getClass();
                HashMap message = I3_2.b(remoteMessage);
                // A null result callback means no reply from the Dart side is waited for.
                plugin.Y.invokeMethod("Messaging#onMessage", message, null);
                break;
            case 1:
                String token = (String) value;
                f_2 plugin2 = (f_2) this.target;
                plugin2.Y.invokeMethod("Messaging#onTokenRefresh", token, null);
                break;
            default:
                ((SessionCallback) this.target).handle(value);
                break;
        }
    }
}
