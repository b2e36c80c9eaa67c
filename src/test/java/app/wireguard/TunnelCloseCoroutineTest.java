/*
 * Checks that the close coroutine answers its reply as not implemented, which shows up as a single
 * notImplemented line.
 */
package app.wireguard;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;

public class TunnelCloseCoroutineTest {
	@Test
	public void answersNotImplemented() {
		TunnelReplies replies = new TunnelReplies();
		new TunnelCloseCoroutine(replies.reply, null).invoke(null, null);
		assertEquals(List.of("notImplemented"), replies.answers);
	}
}
