// Stand-in for a norvator Go start operation (Robolectric shadow of StartOperation's native methods): a
// start that checks the local network, can be cancelled, and reads and clears the blocked history.
package norvator;

import go.Seq;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;

import org.json.JSONException;
import org.json.JSONObject;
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
        String profile;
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
        go.profile = profile;
        return ShadowTunnel.start(profile, config, writer, go.features);
    }

    @Implementation
    protected void cancel() {
        go().cancelled = true;
    }

    /** The generation of the blocked history (32 hex): it lives as long as the Go runtime and its history. */
    static final String GENERATION = UUID.randomUUID().toString().replace("-", "");

    /**
     * What the app asks with the command nonce and its applied payload's hash: the blocks of this
     * operation's profile, its scope the profile's hash, each block with its seq, host and rule.
     */
    @Implementation
    protected String blockedHistorySnapshot(String commandNonce, String appliedPayloadSha256) throws JSONException {
        String scope = ShadowNorvator.sha256(String.valueOf(go().profile));
        JSONArray events = new JSONArray();
        synchronized (ShadowNorvator.class) {
            for (int i = 0; i < ShadowNorvator.history.length(); i++) {
                JSONObject event = ShadowNorvator.history.getJSONObject(i);
                if (event.getString("Source").equals(scope)) {
                    events.put(new JSONObject().put("seq", event.getLong("seq")).put("host", event.getString("Host"))
                            .put("rule", event.getString("Rule")).put("port", event.getLong("Port"))
                            .put("network", event.getString("Network")).put("count", event.getLong("Count")));
                }
            }
        }
        return new JSONObject().put("profile_scope", scope).put("generation", GENERATION).put("events", events).toString();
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
