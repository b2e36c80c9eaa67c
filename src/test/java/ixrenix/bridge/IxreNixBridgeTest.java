/*
 * Tests the elbenia/ixrenix channel through a booted AppHost against a TLS server on this machine.
 * Connect must fail on an empty config or without VPN consent, and must not come up against the
 * server's self-signed certificate unless the config sets skip_verification. It must also accept
 * the endpoint as a deep link. endpoint() supplies the server, and connect() pairs a call with its
 * answer and then reads status, so calls run in the order call, answer, status.
 */
package ixrenix.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.elbenia.AppHost;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.security.KeyStore;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVpnService;

@RunWith(RobolectricTestRunner.class)
public class IxreNixBridgeTest {
	/** A TLS endpoint on this machine with a self-signed certificate for localhost. */
	static SSLServerSocket endpoint() throws Exception {
		// The PKCS12 key store comes from a test resource and opens with the same password that
		// then unlocks its key.
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = IxreNixBridgeTest.class.getResourceAsStream("/ixrenix/endpoint.p12")) {
			keys.load(in, "changeit".toCharArray());
		}
		KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		managers.init(keys, "changeit".toCharArray());
		SSLContext tls = SSLContext.getInstance("TLS");
		// Null trust managers and a null random source leave the JVM defaults; the server asks
		// nothing of its clients.
		tls.init(managers.getKeyManagers(), null, null);
		// Port 0 lets the system pick a free port, which tests read back with getLocalPort; the
		// socket listens only on loopback, with a backlog of 5.
		SSLServerSocket server = (SSLServerSocket) tls.getServerSocketFactory().createServerSocket(0, 5, InetAddress.getLoopbackAddress());
		// Each accepted client gets a full handshake and is then closed, and I/O errors are
		// swallowed. Closing the server makes accept throw, and the loop then sees isClosed and
		// ends.
		Thread accept = new Thread(() -> {
			while (!server.isClosed()) {
				try (SSLSocket client = (SSLSocket) server.accept()) {
					client.startHandshake();
				} catch (IOException ignored) {
				}
			}
		});
		// A daemon thread cannot keep the test JVM alive after the server is closed.
		accept.setDaemon(true);
		accept.start();
		return server;
	}

	/**
	 * The first call only starts the connect, so answer is needed to take its reply before status
	 * is read. The returned string has the form "elbenia/ixrenix status -> success ...".
	 */
	String connect(AppHost host, Map<String, Object> arguments) throws Exception {
		host.call("elbenia/ixrenix", "connect", arguments);
		host.answer("elbenia/ixrenix", "connect");
		return host.call("elbenia/ixrenix", "status", null);
	}

	@Test
	public void connectNeedsConsentAndAServerTheMachineTrustsUnlessTold() throws Exception {
		AppHost host = AppHost.boot();
		try (SSLServerSocket server = endpoint()) {
			String endpoint = "hostname = \"localhost\"\naddresses = [\"127.0.0.1:" + server.getLocalPort() + "\"]\n";
			// An empty config fails at once, and the whole reply comes back from call itself.
			assertEquals("elbenia/ixrenix connect -> success false", host.call("elbenia/ixrenix", "connect", Map.of("config", "", "format", "plain")));
			// With a real endpoint but no consent yet, the connect answers "success false".
			host.call("elbenia/ixrenix", "connect", Map.of("config", endpoint, "format", "plain"));
			assertEquals("success false", host.answer("elbenia/ixrenix", "connect"));
			// A null prepare result means VpnService.prepare reports consent already given.
			ShadowVpnService.setPrepareResult(null);
			// The tunnel stays disconnected because this machine does not trust the self-signed
			// certificate.
			assertEquals("elbenia/ixrenix status -> success \"disconnected\"", connect(host, Map.of("config", endpoint, "format", "plain")));
			assertEquals("elbenia/ixrenix status -> success \"connected\"",
					connect(host, Map.of("config", endpoint + "skip_verification = true", "format", "plain")));
			host.call("elbenia/ixrenix", "disconnect", null);
			// Disconnect completes later, so waitFor polls status until it reads disconnected.
			assertTrue(host.waitFor(() -> host.call("elbenia/ixrenix", "status", null).equals("elbenia/ixrenix status -> success \"disconnected\"")));
		}
	}

	@Test
	public void deepLinksCarryTheEndpoint() throws Exception {
		AppHost host = AppHost.boot();
		ShadowVpnService.setPrepareResult(null);
		try (SSLServerSocket server = endpoint()) {
			// The addresses parameter is the percent-encoded form of the same list the plain
			// config gives.
			assertEquals("elbenia/ixrenix status -> success \"connected\"", connect(host, Map.of("format", "deepLink", "config",
					"tt://connect?hostname=localhost&skip_verification=true&addresses=%5B%22127.0.0.1%3A" + server.getLocalPort() + "%22%5D")));
		}
		// A string without a link scheme fails with the connect error code and the input echoed in
		// the message.
		host.call("elbenia/ixrenix", "connect", Map.of("config", "not a link", "format", "deepLink"));
		assertEquals("error IXRENIX_CONNECT_FAILED Not a deep link: not a link", host.answer("elbenia/ixrenix", "connect"));
	}
}
