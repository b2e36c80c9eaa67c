/*
 * Runs CallbackRunnable once for each type 0 to 2 and checks that each one answers its reply with
 * the message it was given.
 */
package app.elbenia.channel;

import static org.junit.Assert.assertEquals;

import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import io.flutter.plugin.common.StandardMethodCodec;

public class CallbackRunnableTest {
	@Test
	public void everyTypeRepliesTheMessage() {
		List<Object> replies = new ArrayList<>();
		for (int type = 0; type < 3; type++) {
			// The reply decodes the envelope, so replies holds the message values in run order.
			new CallbackRunnable(new MethodChannel.Reply(StandardMethodCodec.INSTANCE, reply -> replies.add(StandardMethodCodec.INSTANCE.decodeEnvelope(reply))), "text" + type, type).run();
		}
		assertEquals("[text0, text1, text2]", replies.toString());
	}
}
