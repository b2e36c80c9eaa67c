/*
 * Runs a loopback CONNECT proxy that lives from start to stop. start creates a random 16-byte
 * password and binds a free port. It then hands the server socket, the expected Basic token, the
 * network and a copy of the host set to a VpnTask thread. The public helpers cover one
 * connection's steps: read the head, check the request, refuse local addresses, then copy data
 * both ways. Open sockets are tracked in activeSockets so that stop can close them. start and stop
 * are synchronized on the class, so one restart never overlaps another.
 */
package app.ultra;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import vpn.tasks.VpnTask;
import kotlin.Pair;

/**
 * The local HTTP CONNECT proxy of the "autofix" bypass: on 127.0.0.1, with Basic credentials made
 * for each start, it connects only to the listed hosts, through the network under the VPN when a
 * VPN is up. VpnTask type 10 accepts, type 11 serves one connection.
 */
public final class AutofixProxy {
    // Client and upstream sockets that are open, against the limit of 24.
    public static final Set activeSockets = Collections.newSetFromMap(new ConcurrentHashMap<>());
    /**
     * Volatile so that other threads see the latest server. stop clears this field before closing
     * the server.
     */
    public static volatile ServerSocket serverSocket;

    /**
     * Starts the proxy for the hosts (a running one is stopped first) and returns what a client
     * needs: host, port, username and password.
     */
    public static synchronized Object start(Context context, Set allowedHosts) throws IOException {
        // Stopping first closes the old server and every tracked socket, so the old credentials
        // stop working.
        stop();
        byte[] secret = new byte[16];
        new SecureRandom().nextBytes(secret);
        StringBuilder password = new StringBuilder();
        for (byte b : secret) {
            // Each byte becomes two hex digits, which gives a password of 32 lowercase hex
            // characters. Locale.ROOT keeps the digits ASCII.
            password.append(String.format(Locale.ROOT, "%02x", b));
        }
        // The expected token is the Base64 of "autofix:" followed by the password, which is the
        // form a Basic header carries. resolveTarget can therefore compare the header without
        // decoding it.
        String proxyAuth = Base64.getEncoder().encodeToString(("autofix:" + password).getBytes(StandardCharsets.UTF_8));
        InetAddress loopback = InetAddress.getLoopbackAddress();
        // Port 0 asks the system for any free port, the backlog is 16, and binding to loopback
        // keeps the proxy reachable from this device only.
        ServerSocket server = new ServerSocket(0, 16, loopback);
        serverSocket = server;
        // The host set is copied, so later changes to the caller's set do not reach the proxy. The
        // network is looked up once per start.
        Thread thread = new Thread(new VpnTask(server, proxyAuth, underlyingNetwork(context), new HashSet<>(allowedHosts), 10));
        thread.setName("autofix-proxy");
        thread.setDaemon(true);
        thread.start();
        Map<String, Object> proxy = new HashMap<>();
        proxy.put("host", loopback.getHostAddress());
        proxy.put("port", server.getLocalPort());
        proxy.put("username", "autofix");
        proxy.put("password", password.toString());
        return proxy;
    }

    // Closes the server and every connection it serves.
    public static synchronized void stop() {
        ServerSocket server = serverSocket;
        // The field is cleared before closing, so a repeated stop finds null and closes nothing
        // twice.
        serverSocket = null;
        try {
            if (server != null) {
                server.close();
            }
        } catch (IOException ignored) {
        }
        // Close errors are ignored, so one failing socket does not leave the rest open.
        for (Object socket : activeSockets.toArray()) {
            try {
                ((Socket) socket).close();
            } catch (IOException ignored) {
            }
        }
    }

    // The request head up to its blank line, or null if it does not come within 8 KiB and 10 s.
    public static String readRequest(Socket socket) throws IOException {
        // SoTimeout limits each single read, not the whole head. The 8192-character loop cap
        // bounds the head's length.
        socket.setSoTimeout(10000);
        InputStream input = socket.getInputStream();
        StringBuilder head = new StringBuilder();
        try {
            while (head.length() < 8192) {
                // Reading one byte at a time leaves everything after the blank line unread for the
                // tunnel. Each byte is cast to a char, which gives a Latin-1 view of the head.
                int c = input.read();
                if (c == -1) {
                    return null;
                }
                head.append((char) c);
                // The match counts only at the end. For example, "CONNECT host:443
                // HTTP/1.1\r\n\r\n" ends the loop on its final LF.
                if (head.length() >= 4 && head.lastIndexOf("\r\n\r\n") == head.length() - 4) {
                    // The same read timeout as the upstream side from here on.
                    socket.setSoTimeout(60000);
                    return head.toString();
                }
            }
        } catch (java.net.SocketTimeoutException e) {
            return null;
        }
        // This is reached when 8192 characters arrive without a blank line.
        return null;
    }

    /**
     * (host, port) of a CONNECT request with the right credentials to a listed host, else null.
     */
    public static Pair resolveTarget(String request, String proxyAuth, Set allowedTargets) {
        String[] lines = request.split("\r\n");
        // The request line must have exactly three parts. A double space produces an empty part,
        // and the line then has four parts and is rejected.
        String[] requestLine = lines[0].split(" ");
        if (requestLine.length != 3 || !"CONNECT".equals(requestLine[0])) {
            return null;
        }
        boolean authorized = false;
        for (int i = 1; i < lines.length; i++) {
            int colon = lines[i].indexOf(':');
            if (colon > 0 && lines[i].substring(0, colon).trim().equalsIgnoreCase("Proxy-Authorization")) {
                // The value is split on runs of spaces, so "Basic   token" still gives two parts.
                // When the header appears more than once, the last one decides.
                // MessageDigest.isEqual takes the same time wherever the bytes differ.
                String[] credentials = lines[i].substring(colon + 1).trim().split(" +");
                authorized = credentials.length == 2 && credentials[0].equalsIgnoreCase("Basic")
                        && MessageDigest.isEqual(credentials[1].getBytes(StandardCharsets.UTF_8), proxyAuth.getBytes(StandardCharsets.UTF_8));
            }
        }
        String authority = requestLine[1];
        // The split is at the last colon, so "[::1]:443" gives "[::1]" and 443, and the brackets
        // are removed below.
        int colon = authority.lastIndexOf(':');
        if (!authorized || colon <= 0) {
            return null;
        }
        String host = authority.substring(0, colon).toLowerCase(Locale.ROOT);
        if (host.startsWith("[") && host.endsWith("]")) {
            host = host.substring(1, host.length() - 1);
        }
        // Trailing dots are stripped, so "Host.Example.:443" yields the host "host.example".
        while (host.endsWith(".")) {
            host = host.substring(0, host.length() - 1);
        }
        int port;
        try {
            // parseInt rejects text such as "abc" and yields null. The range check follows.
            port = Integer.parseInt(authority.substring(colon + 1));
        } catch (NumberFormatException e) {
            return null;
        }
        // Only an exact lowercase match passes, so subdomains of a listed host are refused.
        if (port < 1 || port > 65535 || !allowedTargets.contains(host)) {
            return null;
        }
        return new Pair(host, port);
    }

    // Addresses of this device or its link (any, loopback, link-local, multicast), which the proxy never reaches.
    public static boolean isLocalAddress(byte[] address) {
        try {
            InetAddress inetAddress = InetAddress.getByAddress(address);
            return inetAddress.isAnyLocalAddress() || inetAddress.isLoopbackAddress() || inetAddress.isLinkLocalAddress() || inetAddress.isMulticastAddress();
        } catch (UnknownHostException e) {
            // getByAddress throws when the array is neither 4 nor 16 bytes long, and such an
            // address is treated as local and therefore refused.
            return true;
        }
    }

    /**
     * Copies until the input ends, fails or the other direction has ended; then marks the pair closed
     * and closes the output (its socket), which ends the other direction's read.
     */
    public static void pipe(InputStream input, OutputStream output, AtomicBoolean closed) {
        byte[] buffer = new byte[16384];
        try {
            int count;
            // closed is checked only between reads. A read that is already blocked ends when the
            // other direction closes its output socket.
            while (!closed.get() && (count = input.read(buffer)) != -1) {
                output.write(buffer, 0, count);
                // Flushing every chunk passes data on at once instead of holding it in the stream.
                output.flush();
            }
        } catch (IOException ignored) {
        } finally {
            // closed is set in finally, so whatever ended this direction also stops the other one.
            closed.set(true);
            try {
                output.close();
            } catch (IOException ignored) {
            }
        }
    }

    // The network under the VPN when a VPN carries the default route, else null (sockets as they are); the probe's too.
    public static Network underlyingNetwork(Context context) {
        ConnectivityManager manager = context.getSystemService(ConnectivityManager.class);
        Network active = manager.getActiveNetwork();
        NetworkCapabilities capabilities = active == null ? null : manager.getNetworkCapabilities(active);
        // Without a VPN on the active network, null tells callers to use default routing.
        if (capabilities == null || !capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
            return null;
        }
        // The first non-VPN network with INTERNET wins, in the order getAllNetworks returns. No
        // ranking is applied here.
        for (Network network : manager.getAllNetworks()) {
            NetworkCapabilities candidate = manager.getNetworkCapabilities(network);
            if (candidate != null && !candidate.hasTransport(NetworkCapabilities.TRANSPORT_VPN) && candidate.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                return network;
            }
        }
        return null;
    }
}
