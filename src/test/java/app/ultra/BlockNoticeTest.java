package app.ultra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;

import app.elbenia.AppHost;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The block notices, as the Dart side drives them over elbenia/ultra. */
@RunWith(RobolectricTestRunner.class)
public class BlockNoticeTest {
	/**
	 * Tokens of fixed lengths: 64, 64 and 32 characters.
	 */
	static final String EPOCH = "a".repeat(64), BINDING = "b".repeat(64), NONCE = "c".repeat(32);
	AppHost host;
	NotificationManager notices;
	Map<String, Object> configuration;

	/** Connects with a signed profile that forbids 10.9.8.0/24 and a block-notice configuration; an app then pings into that route. */
	void connectAndBlock() throws Exception {
		connectAndBlock(true);
	}

	void connectAndBlock(boolean granted) throws Exception {
		host = AppHost.boot();
		if (granted) {
			// The notification permission is granted only when asked. The denial test leaves it
			// out.
			host.play("@grant " + Manifest.permission.POST_NOTIFICATIONS);
		}
		String text = "{\"device_id\":\"d\",\"credential\":{\"public_key\":\"k\"},\"endpoint\":{\"host\":\"127.0.0.1\"},"
				+ "\"expires_at\":\"2099-01-01T00:00:00Z\",\"forbidden_routes\":[\"10.9.8.0/24\"]}";
		byte[] payload = text.getBytes("UTF-8");
		// Returns the signed profile and its trust roots as the first two entries.
		String[] signed = UltraChannelTest.signed(text);
		configuration = new HashMap<>(Map.of("owner_epoch", EPOCH, "auth_binding", BINDING, "command_nonce", NONCE,
				"service_id", "42", "enabled", true, "permission", "authorized", "title", "Site blocked", "body", "{site} by {rule}",
				"action_title", "Why?", "payload_sha256", String.format("%064x", new BigInteger(1, MessageDigest.getInstance("SHA-256").digest(payload)))));
		// Added on its own because Map.of takes at most ten pairs, and ten are already used.
		configuration.put("schema_version", 1);
		Map<String, Object> connect = new HashMap<>(Map.of("seed", new byte[32], "block_notice_configuration", configuration,
				"profile", signed[0], "trust_roots", signed[1]));
		host.call("elbenia/ultra", "connect", connect);
		// The connect finishes only after the scripted "@result 8231 ok" answer, so each wait
		// guards the next step.
		host.waitFor(() -> host.out.contains("started null"));
		host.play("@result 8231 ok");
		host.waitFor(() -> host.out.contains("elbenia/ultra connect -> success true"));
		host.play("@ping 10.9.8.7");
		notices = host.activity.getSystemService(NotificationManager.class);
		// With the permission, waits until notice 43000 is showing. Without it, returns at once.
		host.waitFor(() -> !granted || Arrays.stream(notices.getActiveNotifications()).anyMatch(posted -> posted.getId() == 43000));
	}

	/** A blockNotice request of one kind with this connect's tokens (or another nonce), answered by the service. */
	JSONObject ask(String kind, String nonce, Object... more) throws Exception {
		Map<String, Object> request = new HashMap<>(Map.of("ultra_request", kind, "owner_epoch", EPOCH, "command_nonce", nonce, "auth_binding", BINDING));
		// Extra arguments come as key and value pairs.
		for (int i = 0; i < more.length; i += 2) {
			request.put((String) more[i], more[i + 1]);
		}
		host.call("elbenia/ultra", "blockNotice", request);
		// Waits until the newest output line is this call's reply, then parses the JSON that
		// follows "success ".
		host.waitFor(() -> host.out.get(host.out.size() - 1).startsWith("elbenia/ultra blockNotice -> success"));
		String reply = host.out.get(host.out.size() - 1);
		return new JSONObject(reply.substring(reply.indexOf("success ") + 8));
	}

	@Test
	public void aBlockedConnectionPostsANoticeThatTheTapLooksUp() throws Exception {
		connectAndBlock();
		host.play("@notifications");
		String head = "notification 43000 \"Site blocked\" \"Site blocked\" tap ";
		String posted = host.out.stream().filter(line -> line.startsWith(head)).findFirst().orElseThrow();
		// The tap payload printed for the notice gives the notice_id used for the lookup.
		JSONObject tap = new JSONObject(posted.substring(head.length()));
		JSONObject notice = ask("block_notice_notice", NONCE, "notice_id", tap.getString("notice_id"));
		assertEquals(43000, notice.getInt("os_id"));
		assertEquals("10.9.8.7", notice.getJSONArray("events").getJSONObject(0).getString("host"));
	}

	@Test
	public void aSnapshotAnswersTheStoredHistoryAndAnotherNonceIsRefused() throws Exception {
		connectAndBlock();
		JSONObject snapshot = ask("block_notice_snapshot", NONCE);
		assertEquals(true, snapshot.get("native_notice_producer"));
		assertEquals("10.9.8.0/24", snapshot.getJSONArray("events").getJSONObject(0).getString("rule"));
		// Another nonce gets a fixed reply: not supported, not accepted and no events.
		assertEquals("{\"schema_version\":1,\"supported\":false,\"accepted\":false,\"events\":[]}", ask("block_notice_snapshot", "d".repeat(32)).toString());
	}

	@Test
	public void configureDisablingTheNoticesCancelsThem() throws Exception {
		connectAndBlock();
		Map<String, Object> configuration = new HashMap<>(this.configuration);
		configuration.put("enabled", false);
		JSONObject answer = ask("block_notice_configure", NONCE, "configuration", configuration);
		assertEquals(true, answer.get("accepted"));
		// After disabling, exactly one notification stays active.
		assertEquals(1, notices.getActiveNotifications().length);
	}

	@Test
	public void retireClearsTheConfigurationAndItsNotices() throws Exception {
		connectAndBlock();
		assertEquals(true, ask("block_notice_retire", NONCE).get("retired"));
		assertEquals(1, notices.getActiveNotifications().length);
		// After retiring, a snapshot with the same nonce reports not supported.
		assertEquals(false, ask("block_notice_snapshot", NONCE).get("supported"));
	}

	@Test
	public void withoutThePermissionTheDenialIsRecordedAndNothingPosted() throws Exception {
		connectAndBlock(false);
		String[] outcomes = {""};
		// Polls snapshots until an OS submission failure is recorded. The array keeps the last
		// outcomes text for the failure message.
		assertTrue(host.waitFor(() -> (outcomes[0] = ask("block_notice_snapshot", NONCE).get("native_notice_outcomes").toString()).contains("os_submission_failed")));
		assertTrue(outcomes[0], outcomes[0].contains("\"permission_denied\""));
		assertEquals(1, notices.getActiveNotifications().length);
	}

	@Test
	public void aConnectCancelsTheNoticesLeftBeforeItAndDisconnectItsOwn() throws Exception {
		NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
		manager.createNotificationChannel(new NotificationChannel("left", "left", NotificationManager.IMPORTANCE_LOW));
		// A notification with id 43063, posted before the connect, must be gone once the connect
		// has run.
		manager.notify(43063, new Notification.Builder(RuntimeEnvironment.getApplication(), "left").setSmallIcon(android.R.drawable.ic_dialog_info).build());
		connectAndBlock();
		assertNull(shadowOf(notices).getNotification(43063));
		host.call("elbenia/ultra", "disconnect", null);
		// Disconnecting ends with no active notifications.
		assertTrue(host.waitFor(() -> notices.getActiveNotifications().length == 0));
	}
}
