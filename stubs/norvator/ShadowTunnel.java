// Stand-in for a norvator Go tunnel (Robolectric shadow of Tunnel's native methods): takes and counts
// the packets written to it, refuses those to forbidden routes into the blocked history, answers pings,
// asks the FlowOwner whose flows they are, and reports metrics from those counts.
package norvator;

import go.Seq;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(Tunnel.class)
public class ShadowTunnel {
    @RealObject Tunnel real;

    /** The Go-side tunnel. */
    static final class Go {
        final String profile;
        final PacketWriter writer;
        final String features;
        final JSONArray stages = new JSONArray();
        final Map<String, Long> packetsByApp = new HashMap<>();
        boolean connected;
        long packetsIn, bytesIn, packetsOut, bytesOut, blocked, linkDrops;
        String appRoutes = "{}", lastError = "", lastICMPError = "";
        FlowOwner owner;

        Go(String profile, PacketWriter writer, String features) {
            this.profile = profile;
            this.writer = writer;
            this.features = features;
        }

        void stage(String name) {
            stages.put(name);
        }

        synchronized void take(byte[] p) throws Exception {
            if (!connected) {
                lastError = "tunnel stopped";
                return;
            }
            packetsIn++;
            bytesIn += p.length;
            if (p.length < 20 || (p[0] >> 4) != 4) {
                return;
            }
            int ihl = (p[0] & 15) * 4, proto = p[9] & 255;
            String src = ip(p, 12), dst = ip(p, 16);
            long srcPort = 0, dstPort = 0;
            if ((proto == 6 || proto == 17) && p.length >= ihl + 4) {
                srcPort = ((p[ihl] & 255) << 8) | (p[ihl + 1] & 255);
                dstPort = ((p[ihl + 2] & 255) << 8) | (p[ihl + 3] & 255);
                if (owner != null) {
                    String apps = owner.ownerPackages(proto, src, srcPort, dst, dstPort);
                    packetsByApp.merge(apps == null ? "" : apps, 1L, Long::sum);
                }
            }
            JSONArray routes = ShadowNorvator.forbiddenRoutes(profile);
            for (int i = 0; routes != null && i < routes.length(); i++) {
                if (inRoute(p, 16, routes.getString(i))) {
                    blocked++;
                    ShadowNorvator.recordBlocked(ShadowNorvator.sha256(profile), dst, dstPort, proto == 6 ? "tcp" : proto == 17 ? "udp" : "ip", routes.getString(i));
                    return;
                }
            }
            if (proto == 1 && p.length >= ihl + 8 && p[ihl] == 3) {
                lastICMPError = "destination unreachable (code " + p[ihl + 1] + ") from " + src;
            } else if (proto == 1 && p.length >= ihl + 8 && p[ihl] == 8) {
                byte[] reply = p.clone();
                System.arraycopy(p, 16, reply, 12, 4);
                System.arraycopy(p, 12, reply, 16, 4);
                reply[ihl] = 0;
                reply[ihl + 2] = 0;
                reply[ihl + 3] = 0;
                int sum = platform.TunDevice.checksum(reply, ihl, p.length - ihl);
                reply[ihl + 2] = (byte) (sum >> 8);
                reply[ihl + 3] = (byte) sum;
                packetsOut++;
                bytesOut += reply.length;
                writer.writePacket(reply);
            }
        }

        static String ip(byte[] p, int at) {
            return (p[at] & 255) + "." + (p[at + 1] & 255) + "." + (p[at + 2] & 255) + "." + (p[at + 3] & 255);
        }

        static boolean inRoute(byte[] p, int at, String cidr) {
            String[] parts = cidr.split("/");
            String[] octets = parts[0].split("\\.");
            if (octets.length != 4) {
                return false;
            }
            long address = 0, route = 0;
            for (int i = 0; i < 4; i++) {
                address = address << 8 | (p[at + i] & 255);
                route = route << 8 | Integer.parseInt(octets[i]);
            }
            int bits = parts.length > 1 ? Integer.parseInt(parts[1]) : 32;
            long mask = bits == 0 ? 0 : (0xffffffffL << (32 - bits)) & 0xffffffffL;
            return (address & mask) == (route & mask);
        }
    }

    /** Starts a Go tunnel; a Go error arrives as a thrown exception. */
    static Tunnel start(String profile, byte[] config, PacketWriter writer, String features) throws Exception {
        if (profile == null || profile.isEmpty() || config == null || writer == null) {
            throw new Exception("norvator: a profile, a config and a packet writer are needed to start");
        }
        Go go = new Go(profile, writer, features);
        go.stage("connected");
        go.connected = true;
        return new Tunnel(Seq.newGoValue(go));
    }

    Go go() {
        return (Go) Seq.goValue(real.incRefnum());
    }

    @Implementation
    protected static int __New() {
        return Seq.newGoValue(new Go("", null, "{}"));
    }

    @Implementation
    protected void writePacket(byte[] packet) throws Exception {
        go().take(packet);
    }

    @Implementation
    protected void writePacketBatch(byte[] frames) throws Exception {
        for (int at = 0; at + 2 <= frames.length; ) {
            int length = ((frames[at] & 255) << 8) | (frames[at + 1] & 255);
            byte[] packet = new byte[Math.min(length, frames.length - at - 2)];
            System.arraycopy(frames, at + 2, packet, 0, packet.length);
            go().take(packet);
            at += 2 + length;
        }
    }

    @Implementation
    protected boolean isConnected() {
        return go().connected;
    }

    @Implementation
    protected boolean canReconnect() {
        return go().connected;
    }

    @Implementation
    protected boolean iPv4EgressDown() {
        return !go().connected;
    }

    @Implementation
    protected boolean iPv6EgressDown() {
        return !go().connected || !ShadowNorvator.profileCarriesIPv6(go().profile, null);
    }

    @Implementation
    protected void networkChanged() {
        Go go = go();
        synchronized (go) {
            if (go.connected) {
                go.linkDrops++;
                go.stage("network_changed");
                go.stage("connected");
            }
        }
    }

    @Implementation
    protected String metrics() throws JSONException {
        Go go = go();
        synchronized (go) {
            return new JSONObject().put("packets_in", go.packetsIn).put("bytes_in", go.bytesIn).put("packets_out", go.packetsOut)
                    .put("bytes_out", go.bytesOut).put("blocked", go.blocked).put("link_drops", go.linkDrops).toString();
        }
    }

    @Implementation
    protected String transportMetrics() throws JSONException {
        Go go = go();
        synchronized (go) {
            return new JSONObject().put("protocol", protocolName()).put("carriers", carriers()).put("bytes", go.bytesIn + go.bytesOut).toString();
        }
    }

    @Implementation
    protected long carriers() {
        return go().connected ? (Long) ShadowNorvator.setting("ultra2_carriers", 1L) : 0L;
    }

    @Implementation
    protected long linkDrops() {
        return go().linkDrops;
    }

    @Implementation
    protected String pressure() {
        Go go = go();
        return String.format(java.util.Locale.ROOT, "%.2f", go.packetsIn == 0 ? 0.0 : go.blocked / (double) go.packetsIn);
    }

    @Implementation
    protected String connectStages() {
        return go().stages.toString();
    }

    @Implementation
    protected String setAppRoutes(String json, FlowOwner owner) throws JSONException {
        Go go = go();
        synchronized (go) {
            go.appRoutes = new JSONObject(json).toString();
            go.owner = owner;
            return new JSONObject().put("routes", new JSONObject(json).length()).toString();
        }
    }

    @Implementation
    protected String appRoutesStatus() throws JSONException {
        Go go = go();
        synchronized (go) {
            return new JSONObject().put("routes", new JSONObject(go.appRoutes)).put("packets", new JSONObject(go.packetsByApp)).toString();
        }
    }

    @Implementation
    protected String features() {
        return go().features;
    }

    @Implementation
    protected String lastError() {
        return go().lastError;
    }

    @Implementation
    protected String lastICMPError() {
        return go().lastICMPError;
    }

    @Implementation
    protected String protocolName() {
        return (Boolean) ShadowNorvator.setting("force_ultra1", false) || !go().features.contains(Norvator.FeatureUltra2)
                ? Norvator.UltraModeU1 : Norvator.UltraModeU2;
    }

    @Implementation
    protected String carrierStatus() throws JSONException {
        return new JSONObject().put("carriers", carriers()).put("connected", go().connected).toString();
    }

    @Implementation
    protected void stop() {
        Go go = go();
        synchronized (go) {
            if (go.connected) {
                go.connected = false;
                go.stage("stopped");
            }
        }
    }
}
