// Stand-in for Play Core's install-status receiver (renamed, merged with the OpenVPN state receiver): kind 5 hands
// each install-status broadcast to the listeners of its InstallReceiverRegistry; kind 4 keeps each OpenVPN
// "connectionState" broadcast as its VPNHelper's status.
package K0;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.update.InstallReceiverRegistry;

import de.blinkt.openvpn.VPNHelper;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import com.google.android.play.core.install.InstallStateUpdatedListener;

public final class o_2 extends BroadcastReceiver {
    public final int kind;
    public final Object owner;

    public o_2(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (kind == 4) {
            try {
                ((VPNHelper) owner).Y = new JSONObject().put("state", intent.getStringExtra("state"))
                        .put("duration", intent.getLongExtra("duration", 0L))
                        .put("byte_in", intent.getLongExtra("byte_in", 0L))
                        .put("byte_out", intent.getLongExtra("byte_out", 0L));
            } catch (JSONException unreachable) {
                throw new IllegalStateException(unreachable);
            }
        } else if (kind == 5) {
            InstallReceiverRegistry registry = (InstallReceiverRegistry) owner;
            // The listeners get the broadcast's raw extras here. Play Core instead parses the
            // intent into an InstallState before notifying them.
            Bundle state = intent.getExtras() != null ? intent.getExtras() : new Bundle();
            ArrayList listeners;
            synchronized (registry) {
                listeners = new ArrayList(registry.listeners);
            }
            for (Object listener : listeners) {
                ((InstallStateUpdatedListener) listener).onStateUpdate(state);
            }
        }
    }
}
