/*
 * Exercises the elbenia/trial channel and its elbenia/trial_events stream on a booted host. Each
 * trial starts from a signed profile, and consent is answered by script. The tests follow the
 * state events, the trial record persisted through SessionStateFiles, and the channel's answers.
 * They cover a second pending start, refused consent, stops by the user, stops by the deadline
 * through each of its three triggers, stops by the app, replies that time out, and malformed or
 * unsigned arguments.
 */
package app.elbenia.nopay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Looper;

import app.elbenia.AppHost;
import app.elbenia.dispatch.DispatchRunnable;
import app.elbenia.ultra.UltraVpnService;
import app.net.SessionStateFiles;
import app.ultra.UltraChannelTest;

import io.flutter.plugin.common.FlutterException;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import kotlin.jvm.internal.Ref;
import io.flutter.plugin.common.StandardMethodCodec;

@RunWith(RobolectricTestRunner.class)
public class TrialChannelTest {
	/**
	 * Prefix of every line the host writes for an event on the trial stream.
	 */
	static final String EVENTS = "event elbenia/trial_events ";
	AppHost host;

	@Before
	public void boot() throws Exception {
		host = AppHost.boot();
		// Subscribes at boot so that events from every test's calls reach host.out.
		host.play("listen elbenia/trial_events");
	}

	/** startTrial's arguments: a profile signed by a fresh trust root, a deadline an hour after the server's now. */
	static Map<String, Object> trial() throws Exception {
		// UltraChannelTest.signed returns the envelope first and the roots that sign it second.
		String[] signed = UltraChannelTest.signed("{\"device_id\":\"d\",\"credential\":{\"public_key\":\"k\"},\"endpoint\":{\"host\":\"127.0.0.1\"},\"expires_at\":\"2030-01-01T00:00:00Z\"}");
		Map<String, Object> arguments = new LinkedHashMap<>();
		arguments.put("envelope_json", signed[0]);
		arguments.put("seed", new byte[32]);
		arguments.put("trust_roots", signed[1]);
		// The deadline minus the server's now is 3,600,000 ms, which is one hour.
		arguments.put("deadline_ms", 1700003600000L);
		arguments.put("server_now_ms", 1700000000000L);
		return arguments;
	}

	/** Starts a trial through the consent screen and waits until the stream says it is connected. */
	void startConnected() throws Exception {
		assertEquals("elbenia/trial startTrial -> (no reply yet)", host.call("elbenia/trial", "startTrial", trial()));
		// Answers the pending consent with ok; the start's started true reply is checked once the
		// connected event has arrived.
		host.play("@result 8232 ok");
		awaitLine(EVENTS + "{\"type\":\"state\",\"connected\":true}");
		assertTrue(host.out.contains("elbenia/trial startTrial -> success {\"started\":true}"));
	}

	void awaitLine(String line) throws Exception {
		assertTrue(line, host.waitFor(() -> host.out.contains(line)));
	}

	TrialRecord record() {
		// Reads the trial record back from the app's file, so assertions see what was persisted.
		return SessionStateFiles.readSessionState(host.activity.trial.trialFile());
	}

	@Test
	public void startTrialAsksConsentOnceAndConnects() throws Exception {
		host.call("elbenia/trial", "startTrial", trial());
		// A second start while the first still waits for consent is refused as busy at once.
		assertEquals("elbenia/trial startTrial -> error busy null", host.call("elbenia/trial", "startTrial", trial()));
		host.play("@result 8232 ok");
		// Answering consent reports the permission phase as closed on the stream.
		assertTrue(host.out.contains(EVENTS + "{\"type\":\"permission\",\"phase\":\"closed\"}"));
		awaitLine(EVENTS + "{\"type\":\"state\",\"connected\":true}");
		assertTrue(host.out.contains("started connect"));
	}

	@Test
	public void refusedConsentOrAStopEndsTheStart() throws Exception {
		host.call("elbenia/trial", "startTrial", trial());
		host.play("@result 8232 cancel");
		assertTrue(host.out.contains("elbenia/trial startTrial -> error permission_denied null"));
		// Once the refused start has ended, a new start is allowed and waits for consent again.
		assertEquals("elbenia/trial startTrial -> (no reply yet)", host.call("elbenia/trial", "startTrial", trial()));
		// a stop while the consent screen is up ends the start waiting on it
		assertEquals("elbenia/trial stopTrial -> success {}", host.call("elbenia/trial", "stopTrial", null));
		assertTrue(host.out.contains("elbenia/trial startTrial -> error cancelled null"));
	}

	@Test
	public void trialStateReportsTheRunningTrial() throws Exception {
		startConnected();
		String state = host.call("elbenia/trial", "trialState", null);
		// Only the start and end of the state are pinned, so the fields between them stay
		// unchecked.
		assertTrue(state, state.startsWith("elbenia/trial trialState -> success {\"active\":true,") && state.endsWith("\"connected\":true}"));
		assertEquals("elbenia/trial hasVpnTransport -> success {\"vpn\":true}", host.call("elbenia/trial", "hasVpnTransport", null));
		host.call("elbenia/trial", "stopTrial", null);
		// hasVpnTransport turns false only after the stop has taken effect, so it is polled.
		assertTrue(host.waitFor(() -> host.call("elbenia/trial", "hasVpnTransport", null).endsWith("{\"vpn\":false}")));
	}

	@Test
	public void aDeadlineAlreadyPastStopsTheTrial() throws Exception {
		startConnected();
		Map<String, Object> deadline = new LinkedHashMap<>();
		// The deadline lies 1000 ms before the server's now, so no seconds are left and the
		// service stops the trial itself.
		deadline.put("deadline_ms", 1700000000000L);
		deadline.put("server_now_ms", 1700000001000L);
		host.call("elbenia/trial", "setTrialDeadline", deadline);
		awaitLine(EVENTS + "{\"type\":\"state\",\"connected\":false}");
		assertTrue(host.out.contains(EVENTS + "{\"type\":\"self_stopped\",\"left_sec\":0,\"by\":\"service\"}"));
		assertTrue(host.out.contains("elbenia/trial setTrialDeadline -> success {}"));
		// The persisted record names the service as the stopper and the deadline as the reason,
		// and it is no longer active.
		assertEquals("service deadline false", record().stoppedBy + " " + record().stoppedReason + " " + record().active);
		assertTrue(host.call("elbenia/trial", "trialState", null).startsWith("elbenia/trial trialState -> success {\"active\":false,"));
	}

	/** A connected trial whose deadline has passed, before any of its checks has run; its manager in the service. */
	TrialManager pastDeadline() throws Exception {
		startConnected();
		// Moving the clock two hours forward passes the one-hour deadline set by trial().
		ShadowSystemClock.advanceBy(Duration.ofHours(2));
		// The returned manager belongs to the running service, so its expired flag can be watched.
		return ((UltraVpnService) host.services.get(UltraVpnService.class)).trialManager;
	}

	void awaitStopped() throws Exception {
		awaitLine(EVENTS + "{\"type\":\"self_stopped\",\"left_sec\":0,\"by\":\"service\"}");
		assertEquals("service deadline", record().stoppedBy + " " + record().stoppedReason);
	}

	@Test
	public void theAlarmStopsATrialPastItsDeadline() throws Exception {
		TrialManager trial = pastDeadline();
		AlarmManager alarms = RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class);
		// the service gets the alarm's start before the main looper runs the deadline's own callback
		host.services.get(UltraVpnService.class).onStartCommand(shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent(), 0, 9);
		// The expired flag is set outside this thread, so it is polled up to 100 times at 50 ms.
		for (int i = 0; i < 100 && !trial.expired.get(); i++) {
			Thread.sleep(50);
		}
		assertTrue(trial.expired.get());
		awaitStopped();
	}

	@Test
	public void theScreenComingOnStopsATrialPastItsDeadline() throws Exception {
		TrialManager trial = pastDeadline();
		Intent screenOn = new Intent(Intent.ACTION_SCREEN_ON);
		// Delivers SCREEN_ON directly to every receiver registered for it, so expired is already
		// set when the loop ends.
		for (BroadcastReceiver receiver : shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(screenOn)) {
			receiver.onReceive(host.activity, screenOn);
		}
		assertTrue(trial.expired.get());
		awaitStopped();
	}

	@Test
	public void theDeadlinesCallbackStopsTheTrial() throws Exception {
		// no screen event nor alarm: the callback posted for the deadline
		pastDeadline();
		// Running the main looper's due tasks fires that callback after the clock advance.
		shadowOf(Looper.getMainLooper()).idle();
		awaitStopped();
	}

	@Test
	public void stopTrialStopsARunningTrial() throws Exception {
		startConnected();
		host.call("elbenia/trial", "stopTrial", null);
		awaitLine("elbenia/trial stopTrial -> success {}");
		assertTrue(host.out.contains("started nopayStop"));
		assertEquals("user false", record().stoppedBy + " " + record().active);
		// A second stop with no trial running still answers success at once.
		assertEquals("elbenia/trial stopTrial -> success {}", host.call("elbenia/trial", "stopTrial", null));
	}

	@Test
	public void anUnconfirmedStopIsRecordedByTheApp() {
		// The record starts active and connected, with a deadline of 5000 and an end of 6000. The
		// StopReplyReceiver given false then writes app as both stopper and reason and clears both
		// flags.
		SessionStateFiles.writeSessionState(host.activity.trial.trialFile(), new TrialRecord(true, "single", 5000L, 6000L, 0L, true, null, null, null));
		List<Object> replies = new ArrayList<>();
		new handlers.StopReplyReceiver(new MethodChannel.Reply(StandardMethodCodec.INSTANCE, reply -> replies.add(StandardMethodCodec.INSTANCE.decodeEnvelope(reply))), 5, host.activity.trial).invoke(false);
		assertEquals("[{}] app app false false", replies + " " + record().stoppedBy + " " + record().stoppedReason + " " + record().active + " " + record().connected);
	}

	@Test
	public void unansweredStartAndStatusTimeOut() throws Exception {
		List<Object> replies = new ArrayList<>();
		Supplier<MethodChannel.Reply> reply = () -> new MethodChannel.Reply(StandardMethodCodec.INSTANCE, r -> {
			try {
				replies.add(StandardMethodCodec.INSTANCE.decodeEnvelope(r));
			} catch (FlutterException e) {
				replies.add(e.code);
			}
		});
		// A real temporary file lets the assertion see whether the timed-out start removes it.
		File profile = File.createTempFile("ultra-profile-", ".json");
		Ref.BooleanRef settled = new Ref.BooleanRef();
		// Both start runnables share one settled flag, and only a single timeout reply comes out
		// of the two; the profile file ends up deleted.
		new DispatchRunnable(settled, profile, reply.get(), 14).run();
		new DispatchRunnable(settled, profile, reply.get(), 14).run();
		// The status runnable with a fresh flag answers RECORD as active, with its deadline and
		// not connected.
		new DispatchRunnable(new Ref.BooleanRef(), reply.get(), TrialRecordTest.RECORD, 15).run();
		assertEquals("[timeout, {active=true, deadline_ms=5000, connected=false}] false", replies + " " + profile.exists());
	}

	@Test
	public void otherMethodsAndACancelledStream() throws Exception {
		assertEquals("elbenia/trial other -> notImplemented", host.call("elbenia/trial", "other", null));
		host.play("cancel elbenia/trial_events");
		host.call("elbenia/trial", "startTrial", trial());
		// Skipping the listen line leaves only the cancel's own reply, so the later start emits no
		// event on the cancelled stream.
		assertEquals("[elbenia/trial_events cancel -> success null]", host.out.stream().filter(line -> line.contains("trial_events")).skip(1).toList().toString());
	}

	@Test
	public void aProfileTheRootsDidNotSignFailsToStart() throws Exception {
		Map<String, Object> arguments = trial();
		// A fresh trial() call signs with new roots, so the envelope no longer matches its
		// trust_roots.
		arguments.put("trust_roots", trial().get("trust_roots"));
		host.call("elbenia/trial", "startTrial", arguments);
		host.play("@result 8232 ok");
		// Consent is given, yet the start then fails with start_failed and the detail
		// disconnected.
		assertEquals("error start_failed disconnected", host.answer("elbenia/trial", "startTrial"));
	}

	@Test
	public void badArgumentsAreRefused() throws Exception {
		Map<String, Object> arguments = trial();
		arguments.put("mode", "triple");
		assertEquals("elbenia/trial startTrial -> error bad_args null", host.call("elbenia/trial", "startTrial", arguments));
		// With both the mode and an 8-byte seed wrong, identity_unavailable wins, so the seed is
		// checked before the mode.
		arguments.put("seed", new byte[8]);
		assertEquals("elbenia/trial startTrial -> error identity_unavailable null", host.call("elbenia/trial", "startTrial", arguments));
		// An empty map carries neither time, so setTrialDeadline refuses it.
		assertEquals("elbenia/trial setTrialDeadline -> error bad_args null", host.call("elbenia/trial", "setTrialDeadline", new LinkedHashMap<>()));
	}
}
