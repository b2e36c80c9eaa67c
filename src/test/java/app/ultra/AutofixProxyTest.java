/*
 * Drives AutofixProxy through the app's "elbenia/ultra" channel, with a fresh AppHost booted
 * before each test. bypassProbe is tried against a local TLS RefreshServer, a closed port and a
 * plain-HTTP URL. bypassProxyStart opens a proxy that is then spoken to in raw HTTP CONNECT
 * requests, and bypassProxyStop closes it again.
 */
package app.ultra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.elbenia.AppHost;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import refresh.RefreshServer;

@RunWith(RobolectricTestRunner.class)
public class AutofixProxyTest {
	AppHost host;

	@Before
	public void boot() throws Exception {
		host = AppHost.boot();
	}

	/** Calls a method whose reply the app posts later, and waits for that reply. */
	public static String reply(AppHost host, String channel, String method, Object arguments) throws Exception {
		host.call(channel, method, arguments);
		return channel + " " + method + " -> " + host.answer(channel, method);
	}

	@Test
	public void probeTellsWhichHttpsUrlsAnswer() throws Exception {
		RefreshServer server = new RefreshServer(0, new byte[32], 0, 0);
		// Serves TLS on a free port with the key store at that path, unlocked by its password.
		server.serveTls(0, new File("stubs/refresh/local.p12"), "elbenia");
		// The same key store becomes the only trust source for HttpsURLConnection, so the probe
		// accepts the local certificate. The default factory is put back in the finally block.
		KeyStore trusted = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream("stubs/refresh/local.p12")) {
			trusted.load(in, "elbenia".toCharArray());
		}
		TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		trust.init(trusted);
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(null, trust.getTrustManagers(), null);
		SSLSocketFactory before = HttpsURLConnection.getDefaultSSLSocketFactory();
		HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
		String url = "https://127.0.0.1:" + server.tls.getAddress().getPort() + "/ultra/refresh";
		try {
			String answer = reply(host, "elbenia/ultra", "bypassProbe", Map.of("urls", List.of(url, "https://127.0.0.1:1/", "http://127.0.0.1/"), "timeout_ms", 2000));
			// The reply's JSON map starts at its first brace.
			JSONObject results = new JSONObject(answer.substring(answer.indexOf('{')));
			// Three URLs go in and two entries come out: the http URL gets no entry.
			assertEquals(2, results.length());
			assertTrue(results.getJSONObject(url).getBoolean("ok"));
			// Any HTTP answer counts as ok, even status 405.
			assertEquals(405, results.getJSONObject(url).getInt("status"));
			assertFalse(results.getJSONObject("https://127.0.0.1:1/").getBoolean("ok"));
			// Port 1 refuses the connection, and the error text starts with the exception's class
			// name.
			assertTrue(results.getJSONObject("https://127.0.0.1:1/").getString("error").startsWith("ConnectException"));
		} finally {
			HttpsURLConnection.setDefaultSSLSocketFactory(before);
			server.stop();
		}
	}

	@Test
	public void proxyForwardsToListedHostsOnlyWithItsCredentials() throws Exception {
		InetAddress lan = null;
		// Keeps the last IPv4 address on an up interface that isLocalAddress rejects. The upstream
		// therefore listens on an address the proxy does not count as local.
		for (NetworkInterface face : Collections.list(NetworkInterface.getNetworkInterfaces())) {
			for (InetAddress address : Collections.list(face.getInetAddresses())) {
				lan = face.isUp() && address instanceof Inet4Address && !AutofixProxy.isLocalAddress(address.getAddress()) ? address : lan;
			}
		}
		try (ServerSocket upstream = new ServerSocket(0, 1, lan)) {
			// Accepts one peer, writes "hello" and closes, which ends the CONNECT tunnel.
			new Thread(() -> {
				try (Socket peer = upstream.accept()) {
					peer.getOutputStream().write("hello".getBytes(StandardCharsets.UTF_8));
				} catch (Exception ignored) {
				}
			}).start();
			// "LocalHost." adds a listed host in mixed case with a trailing dot.
			String started = reply(host, "elbenia/ultra", "bypassProxyStart", Map.of("hosts", List.of(lan.getHostAddress(), "LocalHost.")));
			JSONObject proxy = new JSONObject(started.substring(started.indexOf('{')));
			int port = proxy.getInt("port");
			String auth = Base64.getEncoder().encodeToString((proxy.getString("username") + ":" + proxy.getString("password")).getBytes(StandardCharsets.UTF_8));
			String target = lan.getHostAddress() + ":" + upstream.getLocalPort();
			// An unlisted host gets the same 407 as wrong credentials, even with the right ones.
			assertEquals("HTTP/1.1 407 Proxy Authentication Required\r\n", connect(port, "unlisted.example:443", auth, false));
			assertEquals("HTTP/1.1 407 Proxy Authentication Required\r\n", connect(port, target, "d3Jvbmc6a2V5", false));
			// The proxy's own port is refused with 502, although a spelling of localhost is
			// listed.
			assertEquals("HTTP/1.1 502 Bad Gateway\r\n", connect(port, "localhost:" + port, auth, false));
			// A listed host with the right credentials gets the 200 line, a blank line and then
			// the upstream's bytes until it closes.
			assertEquals("HTTP/1.1 200 Connection established\r\n\r\nhello", connect(port, target, auth, true));
			assertEquals("elbenia/ultra bypassProxyStop -> success true", host.call("elbenia/ultra", "bypassProxyStop", null));
			// Stopping clears the proxy's server socket.
			assertNull(AutofixProxy.serverSocket);
		}
	}

	static String connect(int port, String target, String auth, boolean untilClosed) throws Exception {
		try (Socket client = new Socket(InetAddress.getLoopbackAddress(), port)) {
			// Sends one CONNECT request with a Host header and Basic proxy credentials.
			client.getOutputStream().write(("CONNECT " + target + " HTTP/1.1\r\nHost: " + target + "\r\nProxy-Authorization: Basic " + auth + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
			// readAllBytes returns only once the proxy closes the connection. Unless untilClosed
			// is set, only the status line with its CRLF is kept.
			String answer = new String(client.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
			return untilClosed ? answer : answer.substring(0, answer.indexOf("\r\n") + 2);
		}
	}
}
