/*
 * Runs VpnTask directly with kind 13, as it is run for an Ultra command that got no reply, once
 * for connect and once for status. The test also calls qualityMetrics on the elbenia/ultra channel
 * while MetricsHolder keeps a snapshot of the last tunnel. Replies are decoded from
 * StandardMethodCodec envelopes into one list, so their number and order can be checked.
 */
package vpn.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.SystemClock;

import app.elbenia.AppHost;
import app.elbenia.ultra.UltraVpnService;
import app.ultra.VpnMethodHandler;

import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import metrics.MetricsHolder;
import metrics.TunnelMetrics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import kotlin.jvm.internal.Ref;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.StandardMethodCodec;

/** The kinds of VpnTask that no other test of their channel reaches: the Ultra command timeout and the kept quality snapshot. */
@RunWith(RobolectricTestRunner.class)
public class VpnTaskTest {
	@Test
	public void aCommandTheServiceNeverAnswersTimesOutOnce() throws Exception {
		List<Object> answers = new ArrayList<>();
		MethodChannel.Reply reply = new MethodChannel.Reply(StandardMethodCodec.INSTANCE, envelope -> answers.add(StandardMethodCodec.INSTANCE.decodeEnvelope(envelope)));
		// The profile file goes in through a Ref, so the task can delete it and the test can still
		// see the file.
		Ref.ObjectRef profileFile = new Ref.ObjectRef();
		profileFile.element = File.createTempFile("ultra", ".profile");
		// as sendVpnCommand posts it for a connect, and for a status
		VpnTask timeout = new VpnTask(new Ref.BooleanRef(), profileFile, new MethodCall("connect", null), reply, 13);
		// A second run must not answer again. The final list holds only one answer for connect
		// (false), which shows the timeout replies once.
		timeout.run();
		timeout.run();
		// The timeout deletes the profile file and records no_reply as the last failure.
		assertFalse(((File) profileFile.element).exists());
		assertEquals("no_reply", VpnMethodHandler.lastFailure);
		// For status, the same timeout answers "disconnected" instead of false.
		new VpnTask(new Ref.BooleanRef(), new Ref.ObjectRef(), new MethodCall("status", null), new MethodChannel.Reply(StandardMethodCodec.INSTANCE,
				envelope -> answers.add(StandardMethodCodec.INSTANCE.decodeEnvelope(envelope))), 13).run();
		assertEquals(List.of(false, "disconnected"), answers);
	}

	@Test
	public void withoutALiveTunnelQualityReportsTheKeptSnapshotUntilItExpires() throws Exception {
		AppHost host = AppHost.boot();
		MetricsHolder holder = UltraVpnService.metricsHolder;
		// The holder is locked while its fields are set, so the service never reads a half-written
		// snapshot.
		synchronized (holder) {
			// what the service keeps of the last tunnel for a while after it stops
			holder.snapshot = new TunnelMetrics("", "[\"connected\"]", "g1", -2, 5000, "e".repeat(200));
			// The snapshot stays valid for 2000 ms, so after the wait below only live and
			// battery_opt_on are reported.
			holder.resetAtMillis = SystemClock.elapsedRealtime() + 2000;
		}
		host.call("elbenia/ultra", "qualityMetrics", null);
		assertEquals("success {\"live\":false,\"stages\":\"[\\\"connected\\\"]\",\"tunnel_generation\":\"g1\",\"link_drops\":0,"
				+ "\"carriers\":1024,\"last_error\":\"" + "e".repeat(160) + "\",\"battery_opt_on\":true}", host.answer("elbenia/ultra", "qualityMetrics"));
		host.play("@wait 2000");
		host.call("elbenia/ultra", "qualityMetrics", null);
		assertEquals("success {\"live\":false,\"battery_opt_on\":true}", host.answer("elbenia/ultra", "qualityMetrics"));
	}
}
