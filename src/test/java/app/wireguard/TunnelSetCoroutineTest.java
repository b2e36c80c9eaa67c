/*
 * Checks that the set coroutine answers with an error whose code is the string it was constructed
 * with.
 */
package app.wireguard;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;

public class TunnelSetCoroutineTest {
	@Test
	public void repliesTheCodeAsAnError() {
		TunnelReplies replies = new TunnelReplies();
		new TunnelSetCoroutine(replies.reply, "tunnel_failed", null).invoke(null, null);
		assertEquals(List.of("error tunnel_failed"), replies.answers);
	}
}
