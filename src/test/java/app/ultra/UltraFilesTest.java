/*
 * Runs renew, the profile refresh, the always-on record and the diagnostics and blocked-event
 * files over elbenia/ultra. A RefreshServer on a local port serves as the refresh API. boot
 * enrolls one payload with a fixed issuer key and a fixed device key, and profile signs that
 * payload into an envelope each time it is called, so a test can change the payload and sign
 * again. connect counts output lines before the call, so it can tell a new consent request from
 * consent Android already kept, and it returns the running UltraVpnService. The tests then poll
 * that service's facts, refresh scheduler and connection state.
 */
package app.ultra;

import static app.ultra.AutofixProxyTest.reply;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.elbenia.AppHost;
import app.elbenia.ultra.UltraVpnService;

import java.time.Instant;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import refresh.RefreshServer;
import kotlin.Triple;

/** Renew, the profile refresh against the local refresh API, the always-on record and the diagnostics files, over elbenia/ultra. */
@RunWith(RobolectricTestRunner.class)
public class UltraFilesTest {
	/**
	 * Fixed 32-byte keys; boot sets their first bytes to 1 and 2 so the issuer and the device
	 * differ.
	 */
	static final byte[] ISSUER = new byte[32], DEVICE = new byte[32];
	AppHost host;
	RefreshServer server;
	JSONObject payload;

	@Before
	public void boot() throws Exception {
		ISSUER[0] = 1;
		DEVICE[0] = 2;
		host = AppHost.boot();
		// The L makes 36500 * 86400 a long product, 3,153,600,000, which would overflow int.
		server = new RefreshServer(0, ISSUER, 60, 36500L * 86400);
		payload = new JSONObject().put("device_id", "dev-1").put("endpoint", new JSONObject().put("host", "edge.example.test"))
				.put("credential", new JSONObject().put("public_key", java.util.Base64.getEncoder().encodeToString(RefreshServer.publicKey(DEVICE))))
				.put("expires_at", "2099-01-01T00:00:00Z").put("forbidden_routes", new org.json.JSONArray().put("10.9.8.0/24"));
		server.enroll(payload);
	}

	@After
	public void stop() {
		server.stop();
	}

	Map<String, Object> profile(byte[] issuer) throws Exception {
		// The map is mutable so that tests can remove api_bases, and the seed is a clone so
		// nothing done to it reaches DEVICE.
		return new HashMap<>(Map.of("profile", RefreshServer.envelope(payload, issuer), "trust_roots", RefreshServer.pem(ISSUER),
				"seed", DEVICE.clone(), "service_id", "123", "api_bases", List.of(server.base())));
	}

	UltraVpnService connect() throws Exception {
		return connect(profile(ISSUER));
	}

	UltraVpnService connect(Map<String, Object> profile) throws Exception {
		// A started null line marks a consent launch, and the connected line is connect's deferred
		// success.
		String consent = "started null", connected = "elbenia/ultra connect -> success true";
		// The counts are taken before the call, so only lines this connect adds are seen.
		int asked = count(consent), done = count(connected);
		host.call("elbenia/ultra", "connect", profile);
		await(() -> count(consent) > asked || count(connected) > done);
		if (count(consent) > asked) {
			// only the first connect asks: Android keeps the consent
			host.play("@result 8231 ok");
		}
		// Waits for this connect's own success line, whether or not consent was asked.
		await(() -> count(connected) > done);
		return (UltraVpnService) host.services.get(UltraVpnService.class);
	}

	int count(String line) {
		// Locks host.out while counting, because replies can be appended while the test polls.
		synchronized (host.out) {
			return java.util.Collections.frequency(host.out, line);
		}
	}

	void await(Callable<Boolean> done) throws Exception {
		// Fails the test if waitFor gives up before done returns true.
		assertTrue(host.waitFor(done));
	}

	@Test
	public void renewTakesOnlyAProfileTheTrustRootsSignedAndKeepsItForTheAlwaysOnStart() throws Exception {
		assertEquals("elbenia/ultra renew -> success true", reply(host, "elbenia/ultra", "renew", profile(ISSUER)));
		// A profile signed with DEVICE is refused, because only ISSUER is in trust_roots.
		assertEquals("elbenia/ultra renew -> success false", reply(host, "elbenia/ultra", "renew", profile(DEVICE)));
		// Without api_bases, this connect has no refresh API to call.
		Map<String, Object> noRefresh = profile(ISSUER);
		noRefresh.remove("api_bases");
		connect(noRefresh);
		// The later expiry makes the re-signed profile newer than the running one, so renew takes
		// it.
		payload.put("expires_at", "2100-01-01T00:00:00Z");
		Map<String, Object> renewed = profile(ISSUER);
		assertEquals("elbenia/ultra renew -> success true", reply(host, "elbenia/ultra", "renew", renewed));
		// The always-on record now holds the renewed envelope.
		assertEquals(renewed.get("profile"), AlwaysOnStore.load(host.activity.getNoBackupFilesDir()).profile);
	}

	@Test
	public void theStartRefreshRenewsTheProfileAndItsRecord() throws Exception {
		UltraVpnService service = connect();
		// Waits for the refresh that connect starts to bring an expiry past 2100, later than the
		// enrolled 2099.
		await(() -> service.profileFacts.expiresAt.isAfter(Instant.parse("2100-01-01T00:00:00Z")));
		// Once the refresh is done, nothing is pending and no failure is counted.
		assertFalse(service.refreshScheduler.pending);
		assertEquals(0, service.refreshScheduler.failureCount);
		// The record is saved just after the renewed facts are taken, so it is awaited too.
		await(() -> AlwaysOnStore.load(host.activity.getNoBackupFilesDir()).profile.equals(service.activeProfile.getThird()));
	}

	@Test
	public void aRateLimitIsRetriedAfterRetryAfter() throws Exception {
		UltraVpnService service = connect();
		await(() -> service.profileFacts.expiresAt.isAfter(Instant.parse("2100-01-01T00:00:00Z")));
		host.call("elbenia/ultra", "disconnect", null);
		// Reconnecting soon after triggers a second refresh that the server rate limits, as the
		// diagnostics check at the end confirms.
		connect();
		await(() -> service.refreshScheduler.failureCount == 1);
		// Retry-After (about 60 s) is the lower bound of the backoff (at most 36 s for a first failure)
		assertTrue(service.refreshScheduler.nextRefreshAt.isAfter(Instant.now().plusSeconds(50)));
		Instant renewed = service.profileFacts.expiresAt;
		// a minute passes
		server.renewedAt.clear();
		service.refreshScheduler.nextRefreshAt = Instant.now();
		// The retry moves the expiry on and resets the failure count to zero.
		await(() -> service.profileFacts.expiresAt.isAfter(renewed));
		assertEquals(0, service.refreshScheduler.failureCount);
		assertTrue(reply(host, "elbenia/ultra", "diagnostics", null).contains("profile refresh deferred: challenge: rate limited (HTTP 429)"));
	}

	@Test
	public void theAlwaysOnRecordRestartsTheServiceUntilForgotten() throws Exception {
		UltraVpnService service = connect();
		assertNotNull(AlwaysOnStore.load(host.activity.getNoBackupFilesDir()));
		host.call("elbenia/ultra", "disconnect", null);
		await(() -> !service.connected);
		// An always-on start intent restarts the disconnected service from the stored record.
		host.play("@intent app.elbenia.ultra.UltraVpnService/android.net.VpnService");
		await(() -> service.connected);
		// The restarted service took its device id and api_bases from the record.
		assertEquals("dev-1", service.profileFacts.deviceId);
		assertEquals(server.base(), service.refreshContext.apiBases.get(0));
		host.call("elbenia/ultra", "disconnect", null);
		// Forgetting deletes the record, so the next always-on intent leaves the service down.
		assertEquals("elbenia/ultra forgetAlwaysOn -> success true", reply(host, "elbenia/ultra", "forgetAlwaysOn", null));
		assertNull(AlwaysOnStore.load(host.activity.getNoBackupFilesDir()));
		host.play("@intent app.elbenia.ultra.UltraVpnService/android.net.VpnService");
		// Gives the service a second to act before checking that it stayed disconnected.
		host.play("@wait 1000");
		assertFalse(service.connected);
	}

	@Test
	public void diagnosticsAreReadBackAndCleared() throws Exception {
		Map<String, Object> noRefresh = profile(ISSUER);
		noRefresh.remove("api_bases");
		connect(noRefresh);
		// The connect wrote a line for its profile's endpoint into the diagnostics file.
		assertTrue(reply(host, "elbenia/ultra", "diagnostics", null).contains("connect: profile for edge.example.test"));
		assertEquals("elbenia/ultra clearDiagnostics -> success null", reply(host, "elbenia/ultra", "clearDiagnostics", null));
		assertEquals("elbenia/ultra diagnostics -> success []", reply(host, "elbenia/ultra", "diagnostics", null));
	}

	@Test
	public void blockedEventsAreReadBackAndCleared() throws Exception {
		connect();
		// an app's connection to a route the profile forbids: the core refuses it into its history
		host.play("@ping 10.9.8.7");
		// Polls because the refused connection reaches the history only after a delay.
		await(() -> reply(host, "elbenia/ultra", "blockedEvents", null).contains("10.9.8.7"));
		assertEquals("elbenia/ultra clearBlockedEvents -> success null", reply(host, "elbenia/ultra", "clearBlockedEvents", null));
		assertEquals("elbenia/ultra blockedEvents -> success \"[]\"", reply(host, "elbenia/ultra", "blockedEvents", null));
		// After 2.5 seconds the history must still be empty, so nothing late brings the old event
		// back.
		host.play("@wait 2500");
		assertEquals("elbenia/ultra blockedEvents -> success \"[]\"", reply(host, "elbenia/ultra", "blockedEvents", null));
	}
}
