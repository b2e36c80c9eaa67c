/*
 * Checks that the name coroutine answers its reply with a success carrying the tunnel name it was
 * given.
 */
package app.wireguard;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;

public class TunnelNameCoroutineTest {
	@Test
	public void repliesTheName() {
		TunnelReplies replies = new TunnelReplies();
		new TunnelNameCoroutine(replies.reply, "wg0", null).invoke(null, null);
		assertEquals(List.of("success wg0"), replies.answers);
	}
}
