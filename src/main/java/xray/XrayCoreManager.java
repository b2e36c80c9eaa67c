/*
 * Three static steps: writeConfig turns the caller's JSON into a file with one local SOCKS
 * inbound, startProcess runs the core on that file, and measureDelay times a TCP connect through
 * that inbound, so all three must use the same port.
 */
package xray;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.Socket;
import java.net.URI;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The runner of the external Xray core: writes its config with a local SOCKS inbound, starts the core (the
 * program named by -Dxray.core, the stand-in script stubs/xray/xray by default) and measures the delay to a
 * target through that inbound.
 */
public final class XrayCoreManager {
    public static File writeConfig(Context context, String config, int port) throws IOException, JSONException {
        JSONObject inbound = new JSONObject().put("listen", "127.0.0.1").put("port", port).put("protocol", "socks")
                .put("settings", new JSONObject().put("udp", true));
        // Any inbounds already in the caller's config are replaced, not merged; a config that is
        // not a JSON object throws JSONException.
        JSONObject json = new JSONObject(config).put("inbounds", new JSONArray().put(inbound));
        // One file per port in the cache directory, overwritten on each call.
        File file = new File(context.getCacheDir(), "xray_" + port + ".json");
        try (Writer out = new FileWriter(file)) {
            out.write(json.toString());
        }
        return file;
    }

    public static Process startProcess(Context context, File config) throws IOException {
        // Error output is merged into standard output and both are discarded, so nothing the core
        // prints is read back.
        return new ProcessBuilder(System.getProperty("xray.core", "stubs/xray/xray"), "run", "-c", config.getAbsolutePath())
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
    }

    /** Milliseconds to open a connection to the target (a URL or host[:port]) through the SOCKS port. */
    public static long measureDelay(int port, String target) throws IOException {
        URI uri = URI.create(target.contains("://") ? target : "tcp://" + target);
        int targetPort = uri.getPort() != -1 ? uri.getPort() : "http".equals(uri.getScheme()) ? 80 : 443;
        long start = System.nanoTime();
        try (Socket socket = new Socket(new Proxy(Proxy.Type.SOCKS, new InetSocketAddress("127.0.0.1", port)))) {
            // createUnresolved leaves name lookup to the SOCKS proxy; the connect gives up after
            // 5000 ms with an exception.
            socket.connect(InetSocketAddress.createUnresolved(uri.getHost(), targetPort), 5000);
        }
        // Elapsed nanoseconds divided by one million and truncated, so a 1.9 ms connect reports 1.
        return (System.nanoTime() - start) / 1000000L;
    }
}
