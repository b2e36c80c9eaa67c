// Stand-in for a norvator Go start operation (Robolectric shadow of StartOperation's native methods): a
// start that checks the local network, can be cancelled, and reads and clears the blocked history.
package norvator;

import go.Seq;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(StartOperation.class)
public class ShadowStartOperation {
    @RealObject StartOperation real;

    /** The Go-side operation. */
    static final class Go {
        LocalNetwork localNetwork;
        String features = "{}";
        String ticket;
        boolean cancelled;
    }

    static final List<Go> operations = new ArrayList<>();

    static synchronized void cancelAll() {
        for (Go go : operations) {
            go.cancelled = true;
        }
    }

    Go go() {
        return (Go) Seq.goValue(real.incRefnum());
    }

    @Implementation
    protected static int __NewStartOperation() {
        Go go = new Go();
        synchronized (ShadowStartOperation.class) {
            operations.add(go);
        }
        return Seq.newGoValue(go);
    }

    @Implementation
    protected void setLocalNetwork(LocalNetwork localNetwork) {
        go().localNetwork = localNetwork;
    }

    @Implementation
    protected void setFeatures(String featuresJSON) {
        go().features = featuresJSON;
    }

    @Implementation
    protected Tunnel start(String profile, byte[] config, String configExtension, PacketWriter writer, SocketProtector socketProtector) throws Exception {
        Go go = go();
        if (go.cancelled) {
            throw new Exception("norvator: start cancelled");
        }
        if (go.localNetwork != null && !go.localNetwork.localNetworkUp()) {
            throw new Exception("norvator: local network is down");
        }
        return ShadowTunnel.start(profile, config, writer, go.features);
    }

    @Implementation
    protected void cancel() {
        go().cancelled = true;
    }

    @Implementation
    protected String blockedHistorySnapshot(String json, String forbiddenRoutesJSON) throws JSONException {
        return ShadowNorvator.snapshot(json, forbiddenRoutesJSON);
    }

    @Implementation
    protected boolean setBlockedHistoryTicket(String ticket) {
        go().ticket = ticket;
        return ticket != null && !ticket.isEmpty();
    }

    @Implementation
    protected boolean clearBlockedHistory(String json, String forbiddenRoutesJSON, String ticket) throws JSONException {
        return ticket != null && ticket.equals(go().ticket) && ShadowNorvator.clear(json, ticket);
    }
}
