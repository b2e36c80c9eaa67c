/*
 * Runs DefaultResponseTask directly against a MethodChannel.Result that records every success
 * value, one task per flag. A task replies only while its shared flag is still false, and it sets
 * the flag when it replies, so two tasks on one flag give a single reply. Kind 0 answers null, and
 * kind 1 answers an unsupported, empty notice map.
 */
package app.ultra;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import kotlin.jvm.internal.Ref;
import io.flutter.plugin.common.MethodChannel;

/** The timeouts that VpnMethodHandler posts beside a qualityMetrics (kind 0) or blockNotice (kind 1) that the service leaves unanswered. */
@RunWith(RobolectricTestRunner.class)
public class DefaultResponseTaskTest {
	@Test
	public void aTimeoutAnswersOnlyWhatTheServiceLeftUnanswered() {
		List<Object> replies = new ArrayList<>();
		MethodChannel.Result reply = new MethodChannel.Result() {
			public void success(Object value) { replies.add(value); }
			public void error(String code, String message, Object details) {}
			public void notImplemented() {}
		};
		Ref.BooleanRef quality = new Ref.BooleanRef(), notice = new Ref.BooleanRef(), answered = new Ref.BooleanRef();
		answered.element = true;
		new DefaultResponseTask(quality, reply, 0).run();
		new DefaultResponseTask(notice, reply, 1).run();
		new DefaultResponseTask(notice, reply, 1).run();
		new DefaultResponseTask(answered, reply, 0).run();
		// Only two replies arrive: null from the kind 0 task on quality, then the map from the
		// first kind 1 task on notice. The second notice task and the task on the already answered
		// flag stay silent.
		assertEquals(Arrays.asList(null, Map.of("schema_version", 1, "supported", false, "accepted", false, "events", List.of())), replies);
	}
}
