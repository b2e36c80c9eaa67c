// Stand-in for the Ultra profile refresh API on 127.0.0.1: it issues single-use challenges, checks the device's
// Ed25519 signature of one with the public key of the profile it holds for the device, renews that profile (a new
// expiry, signed with its issuer key as a {payload, signature} envelope) and lets a device renew once per interval,
// answering 429 with Retry-After inside it; over TLS too, on a second port. Started by the host driver (-Drefresh.server=CONFIG)
// and the tests.
package refresh;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.EdECPrivateKeySpec;
import java.security.spec.NamedParameterSpec;
import java.security.spec.X509EncodedKeySpec;
import java.time.Instant;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RefreshServer {
    /** X.509 SubjectPublicKeyInfo head of an Ed25519 key; the raw 32 bytes follow it. */
    static final byte[] SPKI_HEAD = new BigInteger("302a300506032b6570032100", 16).toByteArray();

    public final HttpServer server;
    /** The same API over TLS, when the config names a port and a PKCS12 key store for it. */
    public HttpsServer tls;
    final byte[] issuerSeed;
    final long intervalSeconds;
    final long validitySeconds;
    /** The profile payload the server holds for each device it enrolled. */
    final Map<String, JSONObject> profiles = new HashMap<>();
    public final Map<String, Instant> renewedAt = new HashMap<>();
    /** challenge_id -> {device_id, service_id, challenge, issued at}. */
    final Map<String, Object[]> challenges = new HashMap<>();
    final SecureRandom random = new SecureRandom();

    public RefreshServer(int port, byte[] issuerSeed, long intervalSeconds, long validitySeconds) throws IOException {
        this.issuerSeed = issuerSeed;
        this.intervalSeconds = intervalSeconds;
        this.validitySeconds = validitySeconds;
        server = serve(HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 8));
    }

    HttpServer serve(HttpServer http) {
        http.createContext("/ultra/refresh/challenge", exchange -> answer(exchange, true));
        http.createContext("/ultra/refresh", exchange -> answer(exchange, false));
        http.start();
        return http;
    }

    public void serveTls(int port, File keyStore, String password) throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore)) {
            keys.load(in, password.toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keyManagers.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 8);
        https.setHttpsConfigurator(new HttpsConfigurator(context));
        tls = (HttpsServer) serve(https);
    }

    /**
     * A server from a JSON file: port, issuer_seed (Base64), interval_s, validity_s, the profiles' payloads, and
     * optionally https_port with key_store (relative to the file) and key_store_password.
     */
    public static RefreshServer start(File config) throws Exception {
        JSONObject json = new JSONObject(new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8));
        RefreshServer refresh = new RefreshServer(json.getInt("port"), Base64.getDecoder().decode(json.getString("issuer_seed")),
                json.getLong("interval_s"), json.getLong("validity_s"));
        JSONArray profiles = json.getJSONArray("profiles");
        for (int i = 0; i < profiles.length(); i++) {
            refresh.enroll(profiles.getJSONObject(i));
        }
        if (json.has("https_port")) {
            refresh.serveTls(json.getInt("https_port"), new File(config.getParentFile(), json.getString("key_store")), json.getString("key_store_password"));
        }
        return refresh;
    }

    public synchronized void enroll(JSONObject payload) throws Exception {
        profiles.put(payload.getString("device_id"), payload);
    }

    public String base() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        if (tls != null) {
            tls.stop(0);
        }
    }

    synchronized void answer(HttpExchange exchange, boolean challengeStep) throws IOException {
        int code;
        JSONObject reply = new JSONObject();
        try {
            JSONObject request = new JSONObject("POST".equals(exchange.getRequestMethod()) ? new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8) : "{\"device_id\":\"\"}");
            String deviceId = request.getString("device_id");
            JSONObject profile = profiles.get(deviceId);
            Instant now = Instant.now();
            Instant last = renewedAt.get(deviceId);
            if (!"POST".equals(exchange.getRequestMethod())) {
                code = 405;
            } else if (profile == null) {
                code = 403;
            } else if (challengeStep && last != null && now.isBefore(last.plusSeconds(intervalSeconds))) {
                code = 429;
                exchange.getResponseHeaders().set("Retry-After", String.valueOf(last.plusSeconds(intervalSeconds).getEpochSecond() - now.getEpochSecond() + 1));
            } else if (challengeStep) {
                String id = String.format("%064x", new BigInteger(1, bytes(32)));
                String challenge = "acme-ultra-refresh-v1\n" + request.getString("service_id") + "\n" + deviceId + "\n" + id;
                challenges.put(id, new Object[] {deviceId, request.getString("service_id"), challenge, now});
                code = 200;
                reply.put("status", "success").put("data", new JSONObject().put("challenge_id", id).put("challenge", challenge));
            } else {
                Object[] issued = challenges.remove(request.getString("challenge_id"));
                boolean fresh = issued != null && issued[0].equals(deviceId) && issued[1].equals(request.getString("service_id"))
                        && now.isBefore(((Instant) issued[3]).plusSeconds(60));
                Signature verifier = Signature.getInstance("Ed25519");
                verifier.initVerify(KeyFactory.getInstance("Ed25519").generatePublic(new X509EncodedKeySpec(
                        spki(Base64.getDecoder().decode(profile.getJSONObject("credential").getString("public_key"))))));
                if (fresh) {
                    verifier.update(((String) issued[2]).getBytes(StandardCharsets.UTF_8));
                }
                if (!fresh || !verifier.verify(Base64.getDecoder().decode(request.getString("signature")))) {
                    code = 403;
                } else {
                    JSONObject renewed = new JSONObject(profile.toString()).put("expires_at", now.plusSeconds(validitySeconds).toString());
                    profiles.put(deviceId, renewed);
                    renewedAt.put(deviceId, now);
                    code = 200;
                    reply.put("status", "success").put("data", new JSONObject(envelope(renewed, issuerSeed)));
                }
            }
        } catch (Exception e) {
            code = 400;
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    byte[] bytes(int count) {
        byte[] out = new byte[count];
        random.nextBytes(out);
        return out;
    }

    /** A profile as the app takes it: {payload: the JSON's UTF-8 in Base64, signature: Ed25519 of those bytes by the issuer key, Base64}. */
    public static String envelope(JSONObject payload, byte[] issuerSeed) throws Exception {
        byte[] bytes = payload.toString().getBytes(StandardCharsets.UTF_8);
        Signature signer = Signature.getInstance("Ed25519");
        signer.initSign(KeyFactory.getInstance("Ed25519").generatePrivate(new EdECPrivateKeySpec(NamedParameterSpec.ED25519, issuerSeed)));
        signer.update(bytes);
        return new JSONObject().put("payload", Base64.getEncoder().encodeToString(bytes)).put("signature", Base64.getEncoder().encodeToString(signer.sign())).toString();
    }

    /** The raw 32-byte Ed25519 public key of a seed. */
    public static byte[] publicKey(byte[] seed) throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("Ed25519", "SunEC");
        generator.initialize(NamedParameterSpec.ED25519, new SecureRandom() {
            @Override
            public void nextBytes(byte[] out) {
                System.arraycopy(seed, 0, out, 0, out.length);
            }
        });
        byte[] encoded = generator.generateKeyPair().getPublic().getEncoded();
        return java.util.Arrays.copyOfRange(encoded, encoded.length - 32, encoded.length);
    }

    /** A seed's public key as a trust root: a PEM PUBLIC KEY block. */
    public static String pem(byte[] seed) throws Exception {
        return "-----BEGIN PUBLIC KEY-----\n" + Base64.getEncoder().encodeToString(spki(publicKey(seed))) + "\n-----END PUBLIC KEY-----\n";
    }

    static byte[] spki(byte[] raw) {
        byte[] out = java.util.Arrays.copyOf(SPKI_HEAD, SPKI_HEAD.length + raw.length);
        System.arraycopy(raw, 0, out, SPKI_HEAD.length, raw.length);
        return out;
    }
}
