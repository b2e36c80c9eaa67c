// Stand-in for the norvator Go core (libgojni) behind the gomobile bindings, as Robolectric shadows of
// their native methods: the core's settings, its blocked-connections history and the browser-policy leases.
package norvator;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Norvator.class)
public class ShadowNorvator {
    static final Map<String, Object> settings = new HashMap<>();
    /** The blocked-connections history: one object per host, port and network, with its count and seq. */
    static final JSONArray history = new JSONArray();
    /** Forbidden routes by profile, from blockedHistoryBinding. */
    static final Map<String, JSONArray> forbidden = new HashMap<>();
    static final Map<String, JSONObject> leases = new HashMap<>();
    static long lastSeq;

    /** A profile's forbidden routes: those bound by blockedHistoryBinding, else its payload's "forbidden_routes". */
    static synchronized JSONArray forbiddenRoutes(String profile) {
        if (!forbidden.containsKey(profile)) {
            JSONArray routes = null;
            try {
                String payload = new JSONObject(profile).getString("payload");
                routes = new JSONObject(payload.startsWith("{") ? payload
                        : new String(java.util.Base64.getDecoder().decode(payload), "UTF-8")).optJSONArray("forbidden_routes");
            } catch (Exception notAnEnvelope) {
            }
            forbidden.put(profile, routes);
        }
        return forbidden.get(profile);
    }

    static synchronized void set(String key, Object value) {
        settings.put(key, value);
    }

    static synchronized Object setting(String key, Object fallback) {
        return settings.getOrDefault(key, fallback);
    }

    static String sha256(String text) {
        try {
            return String.format("%064x", new BigInteger(1, MessageDigest.getInstance("SHA-256").digest(text.getBytes("UTF-8"))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static JSONArray json(String text) throws JSONException {
        return text == null || text.isEmpty() ? new JSONArray() : new JSONArray(text);
    }

    /** Records a connection that the tunnel refused (one event per profile, host, port and network); returns the event as it now stands. */
    static synchronized JSONObject recordBlocked(String source, String host, long port, String network, String rule) throws JSONException {
        for (int i = 0; i < history.length(); i++) {
            JSONObject event = history.getJSONObject(i);
            if (event.getString("Source").equals(source) && event.getString("Host").equals(host) && event.getLong("Port") == port
                    && event.getString("Network").equals(network)) {
                return event.put("Count", event.getLong("Count") + 1).put("seq", ++lastSeq);
            }
        }
        JSONObject event = new JSONObject().put("Host", host).put("Rule", rule).put("Port", port).put("Network", network)
                .put("Page", port == 80 || port == 443).put("Count", 1).put("Source", source).put("seq", ++lastSeq);
        history.put(event);
        return event;
    }

    /** The events whose fields equal every field of the scope object. */
    static synchronized JSONArray scoped(String scopeJSON) throws JSONException {
        JSONObject scope = scopeJSON == null || scopeJSON.isEmpty() ? new JSONObject() : new JSONObject(scopeJSON);
        JSONArray out = new JSONArray();
        for (int i = 0; i < history.length(); i++) {
            JSONObject event = history.getJSONObject(i);
            boolean match = true;
            for (Iterator<String> keys = scope.keys(); keys.hasNext(); ) {
                String key = keys.next();
                match &= String.valueOf(scope.get(key)).equals(String.valueOf(event.opt(key)));
            }
            if (match) {
                out.put(event);
            }
        }
        return out;
    }

    static synchronized boolean clear(String scopeJSON, String ticket) throws JSONException {
        if (ticket == null || !ticket.equals(String.valueOf(lastSeq))) {
            return false;
        }
        JSONArray gone = scoped(scopeJSON);
        for (int i = history.length() - 1; i >= 0; i--) {
            for (int j = 0; j < gone.length(); j++) {
                if (history.get(i) == gone.get(j)) {
                    history.remove(i);
                    break;
                }
            }
        }
        return gone.length() > 0;
    }

    static synchronized String snapshot(String scopeJSON, String forbiddenRoutesJSON) throws JSONException {
        return new JSONObject().put("scope", sha256(scopeJSON + "\n" + forbiddenRoutesJSON)).put("generation", String.valueOf(lastSeq))
                .put("events", scoped(scopeJSON)).toString();
    }

    @Implementation
    protected static void setBatterySaverTuning(long idleMax, long activeProbe, long activeWindow, long takeoverGrace, long refreshIdleMax, long refreshIdleStep) {
        set("battery_saver", new long[] {idleMax, activeProbe, activeWindow, takeoverGrace, refreshIdleMax, refreshIdleStep});
    }

    @Implementation
    protected static void cancelPendingStarts() {
        ShadowStartOperation.cancelAll();
    }

    @Implementation
    protected static void setCarrierFallbackPorts(String ports) {
        set("carrier_fallback_ports", ports);
    }

    @Implementation
    protected static void setForceUltra1(boolean on) {
        set("force_ultra1", on);
    }

    @Implementation
    protected static void setHybridPolicyDir(String dir) {
        set("hybrid_policy_dir", dir);
    }

    @Implementation
    protected static void setIOSPacketTunnelProfile(boolean on) {
        set("ios_packet_tunnel_profile", on);
    }

    @Implementation
    protected static void setUltra2CarrierRefresh(long interval) {
        set("ultra2_carrier_refresh", interval);
    }

    @Implementation
    protected static void setUltra2Carriers(long n) {
        set("ultra2_carriers", n);
    }

    @Implementation
    protected static String version() {
        return "norvator-stand-in";
    }

    @Implementation
    protected static String blockedEvents() throws JSONException {
        return scoped(null).toString();
    }

    @Implementation
    protected static String blockedEventsScoped(String scopeJSON) throws JSONException {
        return scoped(scopeJSON).toString();
    }

    @Implementation
    protected static boolean clearBlockedEventsScoped(String scopeJSON, String ticket) throws JSONException {
        return clear(scopeJSON, ticket);
    }

    @Implementation
    protected static String blockedHistoryBinding(String profile, String forbiddenRoutesJSON) throws JSONException {
        synchronized (ShadowNorvator.class) {
            forbidden.put(profile, json(forbiddenRoutesJSON));
        }
        return new JSONObject().put("Source", sha256(profile)).put("routes", json(forbiddenRoutesJSON).length()).toString();
    }

    @Implementation
    protected static String inspectProfile(String profile, String endpointAndPinJSON) throws JSONException {
        return new JSONObject().put("Source", sha256(profile)).put("bytes", profile.length())
                .put("ipv6", profileCarriesIPv6(profile, null)).put("endpoint", new JSONObject(endpointAndPinJSON)).toString();
    }

    @Implementation
    protected static boolean profileCarriesIPv6(String profile, String forbiddenRoutesJSON) {
        return profile.matches("(?s).*\\b[0-9a-fA-F]{1,4}(:[0-9a-fA-F]{0,4}){2,7}\\b.*");
    }

    @Implementation
    protected static String attachBrowserPolicyLease(String scopeJSON, String profile, String leaseJSON, String browserHistoryJSON, String forbiddenRoutesJSON) throws JSONException {
        String ticket = UUID.randomUUID().toString();
        JSONObject lease = new JSONObject().put("scope", scopeJSON).put("Source", sha256(profile)).put("lease", leaseJSON)
                .put("history", json(browserHistoryJSON)).put("routes", json(forbiddenRoutesJSON));
        synchronized (ShadowNorvator.class) {
            leases.put(ticket, lease);
        }
        return ticket;
    }

    @Implementation
    protected static synchronized String browserPolicySnapshot(String profile, String leaseJSON, String forbiddenRoutesJSON) throws JSONException {
        JSONArray held = new JSONArray();
        for (Map.Entry<String, JSONObject> lease : leases.entrySet()) {
            if (lease.getValue().getString("Source").equals(sha256(profile)) && lease.getValue().getString("lease").equals(leaseJSON)) {
                held.put(lease.getKey());
            }
        }
        return new JSONObject().put("tickets", held).put("events", scoped(new JSONObject().put("Source", sha256(profile)).toString()))
                .put("routes", json(forbiddenRoutesJSON)).toString();
    }

    @Implementation
    protected static synchronized boolean invalidateBrowserPolicyLease(String ticket) {
        return leases.remove(ticket) != null;
    }

    @Implementation
    protected static synchronized void clearBlockedEvents() {
        while (history.length() > 0) {
            history.remove(0);
        }
    }

    @Implementation
    protected static StartOperation newStartOperation() {
        return new StartOperation();
    }

    @Implementation
    protected static void setNetworkIdentity(String id) {
        set("network_identity", id);
    }

    @Implementation
    protected static void setMobileProfile(boolean enabled) {
        set("mobile_profile", enabled);
    }

    @Implementation
    protected static Tunnel start(String profile, byte[] config, String configExtension, PacketWriter writer, SocketProtector socketProtector) throws Exception {
        return ShadowTunnel.start(profile, config, writer, "{}");
    }

    @Implementation
    protected static long footprintBytes() {
        return (Long) setting("footprint_bytes", 0L);
    }

    @Implementation
    protected static void setFootprintBytes(long n) {
        set("footprint_bytes", n);
    }

    @Implementation
    protected static String inspectBlockedHistoryScope(String scopeJSON, String forbiddenRoutesJSON) throws JSONException {
        return new JSONObject(snapshot(scopeJSON, forbiddenRoutesJSON)).put("count", scoped(scopeJSON).length()).toString();
    }
}
