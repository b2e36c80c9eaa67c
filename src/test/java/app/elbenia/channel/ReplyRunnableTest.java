/*
 * Runs a ReplyRunnable once with a reply that decodes each encoded envelope into a list, and
 * checks that the given map arrives as the only success result.
 */
package app.elbenia.channel;

import static org.junit.Assert.assertEquals;

import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import io.flutter.plugin.common.StandardMethodCodec;

public class ReplyRunnableTest {
	@Test
	public void repliesTheMap() {
		List<Object> replies = new ArrayList<>();
		new ReplyRunnable(new MethodChannel.Reply(StandardMethodCodec.INSTANCE, reply -> replies.add(StandardMethodCodec.INSTANCE.decodeEnvelope(reply))), Map.of("ok", true), 1).run();
		assertEquals("[{ok=true}]", replies.toString());
	}
}
