package app.ultra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import app.elbenia.AppHost;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVpnService;

/** The Ultra channel's jobs, through MainActivity's engine and UltraVpnService as the host runs them. */
@RunWith(RobolectricTestRunner.class)
public class UltraChannelTest {
	static final String PAYLOAD = "{\"device_id\":\"device-1\",\"credential\":{\"public_key\":\"k\"},"
			+ "\"endpoint\":{\"host\":\"127.0.0.1\"},\"expires_at\":\"2030-01-01T00:00:00Z\"}";
	AppHost host;
	String profile;
	String trustRoots;

	@Before
	public void boot() throws Exception {
		host = AppHost.boot();
		ShadowVpnService.setPrepareResult(new Intent("android.net.vpn.SETUP_VPN"));
		KeyPair key = KeyPairGenerator.getInstance("Ed25519").generateKeyPair();
		Signature signer = Signature.getInstance("Ed25519");
		signer.initSign(key.getPrivate());
		signer.update(PAYLOAD.getBytes(StandardCharsets.UTF_8));
		profile = envelope(PAYLOAD, signer.sign());
		trustRoots = "-----BEGIN PUBLIC KEY-----\n" + Base64.getMimeEncoder().encodeToString(key.getPublic().getEncoded())
				+ "\n-----END PUBLIC KEY-----\n";
	}

	/** The profile envelope: the payload in Base64 and its signature. */
	static String envelope(String payload, byte[] signature) throws Exception {
		Base64.Encoder base64 = Base64.getEncoder();
		return new JSONObject().put("payload", base64.encodeToString(payload.getBytes(StandardCharsets.UTF_8)))
				.put("signature", base64.encodeToString(signature)).toString();
	}

	Map<String, Object> connectArguments(int seedLength) {
		Map<String, Object> arguments = new HashMap<>();
		arguments.put("profile", profile);
		arguments.put("seed", new byte[seedLength]);
		arguments.put("trust_roots", trustRoots);
		return arguments;
	}

	String call(String method, Object arguments) {
		return host.call("elbenia/ultra", method, arguments).replaceFirst("^elbenia/ultra " + method + " -> ", "");
	}

	/** The answer of a call that comes later: the last line of the method, once it is no longer "(no reply yet)". */
	String later(String method) throws Exception {
		return host.answer("elbenia/ultra", method);
	}

	/** Waits until the consent screen is up (connect prepares on the handler's executor), then answers it. */
	void consent(String answer) throws Exception {
		host.waitFor(() -> host.out.contains("started android.net.vpn.SETUP_VPN"));
		host.play("@result 8231 " + answer);
	}

	void connect() throws Exception {
		assertEquals("(no reply yet)", call("connect", connectArguments(32)));
		consent("ok");
		assertEquals("success true", later("connect"));
	}

	@Test
	public void connectAsksConsentThenConnects() throws Exception {
		connect();
		assertTrue(host.out.contains("started connect"));
		assertEquals("success \"connected\"", call("status", null));
	}

	@Test
	public void qualityMetricsCountThePacketsTheCoreTook() throws Exception {
		connect();
		host.play("@ping 10.1.2.3");
		assertTrue(host.out.contains("ping 10.1.2.3 -> reply 60 bytes"));
		call("qualityMetrics", null);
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
		assertEquals("ping 10.1.2.3 -> no VPN", pingLine());
	}

	String pingLine() throws Exception {
		host.play("@ping 10.1.2.3");
		return host.out.get(host.out.size() - 1);
	}

	@Test
	public void shortSeedFailsAsInternal() throws Exception {
		assertEquals("(no reply yet)", call("connect", connectArguments(16)));
		consent("ok");
		assertEquals("success false", later("connect"));
		assertEquals("success \"internal\"", call("lastStartFailure", null));
	}

	@Test
	public void secondConnectWhileOneWaitsIsBusy() throws Exception {
		call("connect", connectArguments(32));
		assertEquals("success false", call("connect", connectArguments(32)));
		assertEquals("success \"busy\"", call("lastStartFailure", null));
	}

	@Test
	public void refusedConsentFailsAndFreesTheNextConnect() throws Exception {
		call("connect", connectArguments(32));
		consent("cancel");
		assertEquals("success false", later("connect"));
		assertEquals("success \"permission\"", call("lastStartFailure", null));
		host.out.clear();
		connect();
	}

	@Test
	public void profileNotSignedByTheRootsIsInvalid() throws Exception {
		Map<String, Object> arguments = connectArguments(32);
		byte[] signature = Base64.getDecoder().decode(new JSONObject(profile).getString("signature"));
		arguments.put("profile", envelope(PAYLOAD.replace("127.0.0.1", "10.9.9.9"), signature));
		call("connect", arguments);
		consent("ok");
		assertEquals("success false", later("connect"));
		assertEquals("success \"profile_invalid\"", call("lastStartFailure", null));
	}

	@Test
	public void capabilitiesAnswerTheCoreAndAbi() throws Exception {
		JSONObject capabilities = new JSONObject(call("capabilities", null).substring("success ".length()));
		assertEquals(1, capabilities.getInt("wire_major"));
		assertTrue(capabilities.getBoolean("packet_adapter"));
		assertEquals("armeabi-v7a", capabilities.getJSONArray("supported_abis").getString(0));
	}
}
