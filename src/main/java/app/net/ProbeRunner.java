/*
 * Probes several https URLs in parallel and reports, for each URL, whether a TLS connection
 * produced any HTTP status. probeUrls starts one daemon thread per URL, and each thread writes
 * into its own result map. probeUrls then joins the threads and copies each map while holding that
 * map's lock. The network comes from AutofixProxy.underlyingNetwork, so probes take the same route
 * as the proxy. Results keep the input order, and a duplicate URL keeps only the map of its last
 * thread.
 */
package app.net;

import android.content.Context;
import android.net.Network;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The "autofix" bypass probe: asks each https URL once, all at the same time, on the path the
 * bypass proxy takes (the network under the VPN when a VPN is up).
 */
public final class ProbeRunner {
    /**
     * url -> {ok, status, ms, error}: ok when the server answered over TLS with any HTTP status;
     * error names what failed (refused, timed out, an untrusted certificate, ...).
     */
    public static Map probeUrls(Context context, List<String> httpsUrls, int timeoutMs) throws InterruptedException {
        // A null network means no VPN is up, and probe then opens plain URL connections.
        Network network = app.ultra.AutofixProxy.underlyingNetwork(context);
        Map<String, Map<String, Object>> pending = new LinkedHashMap<>();
        List<Thread> threads = new ArrayList<>();
        for (String url : httpsUrls) {
            Map<String, Object> result = new HashMap<>();
            pending.put(url, result);
            // Each thread gets its own map. The only sharing is with the collecting loop below,
            // and both sides synchronize on that map.
            Thread thread = new Thread(() -> probe(network, url, timeoutMs, result), "autofix-bypass-probe");
            thread.setDaemon(true);
            thread.start();
            threads.add(thread);
        }
        for (Thread thread : threads) {
            // The joins run one after another, so if every probe hangs the total wait grows with
            // the URL count. With timeoutMs 5000, each join waits up to 11 s.
            thread.join(2L * timeoutMs + 1000L);
        }
        // A probe still running after twice its timeout counts as timed out.
        Map<String, Object> results = new LinkedHashMap<>();
        for (Map.Entry<String, Map<String, Object>> entry : pending.entrySet()) {
            synchronized (entry.getValue()) {
                // Copying under the lock gives a consistent snapshot even while a late probe is
                // still writing into the same map.
                Map<String, Object> result = new HashMap<>(entry.getValue());
                if (result.isEmpty()) {
                    result.put("ok", false);
                    result.put("error", "timed out");
                }
                results.put(entry.getKey(), result);
            }
        }
        return results;
    }

    private static void probe(Network network, String url, int timeoutMs, Map<String, Object> result) {
        long start = System.nanoTime();
        Integer status = null;
        String error = null;
        try {
            // Redirects are not followed, so a 301 or 302 is itself the answer and counts as ok.
            HttpURLConnection connection = (HttpURLConnection) (network != null ? network.openConnection(new URL(url)) : new URL(url).openConnection());
            connection.setConnectTimeout(timeoutMs);
            connection.setReadTimeout(timeoutMs);
            connection.setInstanceFollowRedirects(false);
            try {
                status = connection.getResponseCode();
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            error = e.getClass().getSimpleName() + ": " + e.getMessage();
        }
        synchronized (result) {
            // getResponseCode gives -1 when the reply is not valid HTTP. That case ends with ok
            // false and a null error.
            result.put("ok", status != null && status > 0);
            result.put("status", status);
            result.put("ms", (System.nanoTime() - start) / 1000000L);
            result.put("error", error);
        }
    }
}
