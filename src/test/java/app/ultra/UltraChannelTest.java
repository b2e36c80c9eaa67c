/*
 * Drives the elbenia/ultra method channel through an AppHost harness that boots the app. The
 * harness records every channel reply and started activity as lines in host.out, and it replays
 * scripted events such as consent answers, pings and intents. boot signs a fresh profile with a
 * new Ed25519 trust root for each test. connect replies "(no reply yet)" at first; the consent
 * screen is then answered with an @result 8231 line, and the deferred reply is read through later.
 * Tests then check status, failure codes, metrics, diagnostics and the UltraVpnService's own
 * state, including the connect timeout and switching between networks.
 */
package app.ultra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import app.elbenia.AppHost;
import app.elbenia.ultra.UltraVpnService;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowVpnService;

/** The Ultra channel's jobs, through MainActivity's engine and UltraVpnService as the host runs them. */
@RunWith(RobolectricTestRunner.class)
public class UltraChannelTest {
	/**
	 * The payload holds a device id, a public key, a loopback endpoint and an expiry. It is signed
	 * fresh for each test, and profileNotSignedByTheRootsIsInvalid alters its endpoint.
	 */
	static final String PAYLOAD = "{\"device_id\":\"device-1\",\"credential\":{\"public_key\":\"k\"},"
			+ "\"endpoint\":{\"host\":\"127.0.0.1\"},\"expires_at\":\"2030-01-01T00:00:00Z\"}";
	AppHost host;
	String profile;
	String trustRoots;

	@Before
	public void boot() throws Exception {
		host = AppHost.boot();
		// Makes VpnService preparation return a SETUP_VPN intent, so every connect has to pass the
		// consent screen before the service starts.
		ShadowVpnService.setPrepareResult(new Intent("android.net.vpn.SETUP_VPN"));
		// Each test gets its own key pair, so the profile and the trust roots always match each
		// other within one test.
		String[] signed = signed(PAYLOAD);
		profile = signed[0];
		trustRoots = signed[1];
	}

	/** A profile of this payload signed by a fresh trust root: the envelope, and the root as PEM. */
	public static String[] signed(String payload) throws Exception {
		// The signature covers exactly the UTF-8 bytes that the envelope later carries in Base64.
		KeyPair key = KeyPairGenerator.getInstance("Ed25519").generateKeyPair();
		Signature signer = Signature.getInstance("Ed25519");
		signer.initSign(key.getPrivate());
		signer.update(payload.getBytes(StandardCharsets.UTF_8));
		// The root is returned as a PEM block of the key's X.509 encoding, MIME Base64 wrapped at
		// 76 characters per line.
		return new String[] {envelope(payload, signer.sign()),
				"-----BEGIN PUBLIC KEY-----\n" + Base64.getMimeEncoder().encodeToString(key.getPublic().getEncoded()) + "\n-----END PUBLIC KEY-----\n"};
	}

	/** The profile envelope: the payload in Base64 and its signature. */
	static String envelope(String payload, byte[] signature) throws Exception {
		Base64.Encoder base64 = Base64.getEncoder();
		// Both fields use plain Base64 without line breaks, unlike the PEM block.
		return new JSONObject().put("payload", base64.encodeToString(payload.getBytes(StandardCharsets.UTF_8)))
				.put("signature", base64.encodeToString(signature)).toString();
	}

	/**
	 * seedLength sets the length of the seed byte array: 32 connects, while 16 makes connect fail
	 * as internal.
	 */
	Map<String, Object> connectArguments(int seedLength) {
		Map<String, Object> arguments = new HashMap<>();
		arguments.put("profile", profile);
		arguments.put("seed", new byte[seedLength]);
		arguments.put("trust_roots", trustRoots);
		return arguments;
	}

	String call(String method, Object arguments) {
		// Strips the harness echo, so that "elbenia/ultra status -> success \"connected\"" becomes
		// "success \"connected\"".
		return host.call("elbenia/ultra", method, arguments).replaceFirst("^elbenia/ultra " + method + " -> ", "");
	}

	/** The answer of a call that comes later: the last line of the method, once it is no longer "(no reply yet)". */
	String later(String method) throws Exception {
		return host.answer("elbenia/ultra", method);
	}

	/** Waits until the consent screen is up (connect prepares on the handler's executor), then answers it. */
	void consent(String answer) throws Exception {
		// The started SETUP_VPN line is the consent intent set in boot, which appears once connect
		// has prepared.
		host.waitFor(() -> host.out.contains("started android.net.vpn.SETUP_VPN"));
		host.play("@result 8231 " + answer);
	}

	void connect() throws Exception {
		connect(connectArguments(32));
	}

	void connect(Map<String, Object> arguments) throws Exception {
		// connect must not answer at once, because it waits for the consent result.
		assertEquals("(no reply yet)", call("connect", arguments));
		consent("ok");
		// The deferred reply arrives only after consent is given and the service has started.
		assertEquals("success true", later("connect"));
	}

	@Test
	public void connectAsksConsentThenConnects() throws Exception {
		// an answer before the screen is up waits for nothing
		host.play("@result 8231 ok");
		// The harness's last line reports that no consent screen was waiting for the early answer.
		assertEquals("@result 8231 -> no screen waits for 8231", host.out.get(host.out.size() - 1));
		connect();
		// host.out records that the service was started for connect once consent was given.
		assertTrue(host.out.contains("started connect"));
		assertEquals("success \"connected\"", call("status", null));
	}

	@Test
	public void qualityMetricsCountThePacketsTheCoreTook() throws Exception {
		connect();
		// A single ping through the tunnel: the metrics below count one packet in and one packet
		// out.
		host.play("@ping 10.1.2.3");
		assertTrue(host.out.contains("ping 10.1.2.3 -> reply 60 bytes"));
		call("qualityMetrics", null);
		// The deferred reply is "success " followed by JSON. live is true while connected, and
		// metrics is a second JSON object nested as a string.
		JSONObject quality = new JSONObject(later("qualityMetrics").substring("success ".length()));
		assertTrue(quality.getBoolean("live"));
		JSONObject metrics = new JSONObject(quality.getString("metrics"));
		assertEquals(1, metrics.getInt("packets_in"));
		assertEquals(1, metrics.getInt("packets_out"));
	}

	@Test
	public void disconnectStopsTheTunnel() throws Exception {
		connect();
		call("disconnect", null);
		assertEquals("success true", later("disconnect"));
		assertEquals("success \"disconnected\"", call("status", null));
		// After disconnect, the harness finds no VPN to route the ping through.
		assertEquals("ping 10.1.2.3 -> no VPN", pingLine());
	}

	/**
	 * Plays a ping and returns the last output line, which is that ping's own result.
	 */
	String pingLine() throws Exception {
		host.play("@ping 10.1.2.3");
		return host.out.get(host.out.size() - 1);
	}

	@Test
	public void shortSeedFailsAsInternal() throws Exception {
		// A 16-byte seed gets past consent but fails at start, and the failure is reported as
		// internal.
		assertEquals("(no reply yet)", call("connect", connectArguments(16)));
		consent("ok");
		assertEquals("success false", later("connect"));
		assertEquals("success \"internal\"", call("lastStartFailure", null));
	}

	@Test
	public void secondConnectWhileOneWaitsIsBusy() throws Exception {
		call("connect", connectArguments(32));
		// The second connect answers false at once, because the first is still waiting for
		// consent, and it records busy.
		assertEquals("success false", call("connect", connectArguments(32)));
		assertEquals("success \"busy\"", call("lastStartFailure", null));
	}

	@Test
	public void refusedConsentFailsAndFreesTheNextConnect() throws Exception {
		call("connect", connectArguments(32));
		// Cancelling the consent screen fails the pending connect and records permission.
		consent("cancel");
		assertEquals("success false", later("connect"));
		assertEquals("success \"permission\"", call("lastStartFailure", null));
		// Clears the log so that the next consent waits for a new SETUP_VPN line; otherwise the
		// old line would satisfy the wait at once.
		host.out.clear();
		connect();
	}

	@Test
	public void profileNotSignedByTheRootsIsInvalid() throws Exception {
		Map<String, Object> arguments = connectArguments(32);
		// Pairs the genuine signature with a payload whose endpoint was changed, so the envelope
		// parses but the signature no longer matches.
		byte[] signature = Base64.getDecoder().decode(new JSONObject(profile).getString("signature"));
		arguments.put("profile", envelope(PAYLOAD.replace("127.0.0.1", "10.9.9.9"), signature));
		call("connect", arguments);
		consent("ok");
		assertEquals("success false", later("connect"));
		assertEquals("success \"profile_invalid\"", call("lastStartFailure", null));
	}

	@Test
	public void capabilitiesAnswerTheCoreAndAbi() throws Exception {
		// capabilities answers at once, without any connect beforehand.
		JSONObject capabilities = new JSONObject(call("capabilities", null).substring("success ".length()));
		assertEquals(1, capabilities.getInt("wire_major"));
		assertTrue(capabilities.getBoolean("packet_adapter"));
		assertEquals("armeabi-v7a", capabilities.getJSONArray("supported_abis").getString(0));
	}

	@Test
	public void excludedAppsAndAppRoutesReachTheTunnelAndTheLog() throws Exception {
		PackageInfo other = new PackageInfo();
		other.packageName = "com.example.other";
		// Installs com.example.other so that it counts as an installed app.
		shadowOf(host.activity.getPackageManager()).installPackage(other);
		Map<String, Object> arguments = connectArguments(32);
		// Of the three exclusions, only com.example.other reaches the diagnostics; nodots and the
		// app's own package are dropped.
		arguments.put("excluded_apps", List.of("com.example.other", "nodots", host.activity.getPackageName()));
		// The zero route is dropped, leaving one route, and the diagnostics report that as a
		// count.
		arguments.put("app_routes", Map.of("com.example.routed", "5", "com.example.zero", "0"));
		connect(arguments);
		String[] diagnostics = {""};
		// Polls diagnostics until the carrier-ready line appears and keeps the last reply in the
		// one-element array, which the lambda can write to, for the checks below.
		assertTrue(host.waitFor(() -> (diagnostics[0] = AutofixProxyTest.reply(host, "elbenia/ultra", "diagnostics", null)).contains("carrier ready")));
		assertTrue(diagnostics[0].contains("excluded apps: [com.example.other]"));
		assertTrue(diagnostics[0].contains("app routes: {\\\"routes\\\":1}"));
		// the connect's line tells the process's resident memory
		assertTrue(diagnostics[0].matches("(?s).*carrier ready, memory [1-9][0-9]* MiB.*"));
	}

	@Test
	public void theConnectWindowEndingLeavesAnUpTunnelUpAndAStoppedOneAlone() throws Exception {
		connect();
		UltraVpnService service = (UltraVpnService) host.services.get(UltraVpnService.class);
		// Builds a connect timeout for the current connect generation and runs it by hand on the
		// service's own executor.
		ConnectTimeoutTask timeout = new ConnectTimeoutTask(service, service.connectGeneration, 1);
		// Waiting on get runs the timeout to completion before the assertions.
		service.executor.submit(timeout).get();
		// A tunnel that is already up stays connected, and its notification still reads Connected.
		assertEquals("success \"connected\"", call("status", null));
		assertEquals("Connected", host.activity.getSystemService(NotificationManager.class).getActiveNotifications()[0]
				.getNotification().extras.getString("android.text"));
		call("disconnect", null);
		assertEquals("success true", later("disconnect"));
		// Run again after disconnect, the same task leaves lastError null.
		service.executor.submit(timeout).get();
		assertNull(service.lastError);
	}

	@Test
	public void theTunnelMovesToTheBestUnblockedNetworkTheCallbackHears() throws Exception {
		connect();
		UltraVpnService service = (UltraVpnService) host.services.get(UltraVpnService.class);
		// Picks the service's NetworkMonitorCallback out of the registered callbacks, so that
		// network events can be fed to it by hand.
		ConnectivityManager.NetworkCallback callback = shadowOf(host.activity.getSystemService(ConnectivityManager.class))
				.getNetworkCallbacks().stream().filter(NetworkMonitorCallback.class::isInstance).findFirst().get();
		Network wifi = ShadowNetwork.newInstance(201), cellular = ShadowNetwork.newInstance(202);
		// wifi arrives as the only candidate and is taken, even though no capabilities were given
		// for it.
		callback.onAvailable(wifi);
		assertTrue(host.waitFor(() -> wifi.equals(service.currentNetwork)));
		// cellular is validated, has internet and is not a VPN, so it is preferred over wifi and
		// the tunnel moves to it.
		callback.onCapabilitiesChanged(cellular, new NetworkCapabilities.Builder().addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
				.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN)
				.addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED).build());
		assertTrue(host.waitFor(() -> cellular.equals(service.currentNetwork)));
		// Blocking cellular sends the tunnel back to wifi.
		callback.onBlockedStatusChanged(cellular, true);
		assertTrue(host.waitFor(() -> wifi.equals(service.currentNetwork)));
		// Losing wifi removes it from the candidates, leaving only the blocked cellular network.
		callback.onLost(wifi);
		assertTrue(host.waitFor(() -> !service.networkHandler.candidates.containsKey(wifi)));
		// only a blocked network is left: the one in use stays
		assertEquals(wifi, service.currentNetwork);
		// The tunnel records the moves as a network_changed connect stage.
		assertTrue(service.tunnel.connectStages().contains("network_changed"));
	}
}
