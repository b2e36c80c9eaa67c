/*
 * Runs an Ultra connect with a signed profile against a local RefreshServer that refuses the
 * device key. The test then checks that the refresh stops with an HTTP 403 diagnostic and that the
 * scheduler has nothing pending. Profile, trust roots and seed come from RefreshServer helpers, so
 * the profile itself verifies and only the refresh fails.
 */
package messaging;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.elbenia.AppHost;
import app.elbenia.ultra.UltraVpnService;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import refresh.RefreshServer;

/** Kind 1, a refresh outcome applied to the Ultra service: the one that ends the refresh (renewal and deferral: UltraFilesTest). */
@RunWith(RobolectricTestRunner.class)
public class MessagingRunnableTest {
	@Test
	public void aDeviceTheRefreshApiDoesNotKnowStopsTheRefresh() throws Exception {
		// Both keys are 32 bytes and differ in their first byte, so the device key is never the
		// issuer key.
		byte[] issuer = new byte[32], device = new byte[32];
		issuer[0] = 1;
		device[0] = 2;
		RefreshServer server = new RefreshServer(0, issuer, 60, 36500L * 86400);
		try {
			AppHost host = AppHost.boot();
			// The profile expires far ahead, so expiry cannot be what stops the refresh.
			JSONObject payload = new JSONObject().put("device_id", "dev-1").put("endpoint", new JSONObject().put("host", "edge.example.test"))
					.put("credential", new JSONObject().put("public_key", java.util.Base64.getEncoder().encodeToString(RefreshServer.publicKey(device))))
					.put("expires_at", "2099-01-01T00:00:00Z");
			// The envelope is signed with the issuer key, and trust_roots names that same key, so
			// the profile passes. The seed yields the public key put in the credential.
			host.call("elbenia/ultra", "connect", Map.of("profile", RefreshServer.envelope(payload, issuer), "trust_roots", RefreshServer.pem(issuer),
					"seed", device, "service_id", "123", "api_bases", List.of(server.base())));
			// The service either waits on an activity result ("started null") or goes straight to
			// connecting; the first case is answered below so that the connect can go on.
			host.waitFor(() -> host.out.contains("started null") || host.out.contains("started connect"));
			if (host.out.contains("started null")) {
				host.play("@result 8231 ok");
			}
			String stopped = "profile refresh stopped: device key revoked or unavailable (HTTP 403)";
			// Each try asks for diagnostics and reads the answer until the stopped message
			// appears.
			assertTrue(host.waitFor(() -> {
				host.call("elbenia/ultra", "diagnostics", null);
				return host.answer("elbenia/ultra", "diagnostics").contains(stopped);
			}));
			// After the stop, no further refresh may stay scheduled.
			assertFalse(((UltraVpnService) host.services.get(UltraVpnService.class)).refreshScheduler.pending);
		} finally {
			// The server is stopped even when an assertion fails.
			server.stop();
		}
	}
}
