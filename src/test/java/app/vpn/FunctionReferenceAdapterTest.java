/*
 * Checks that adapter equality and hash code follow the identity of the wrapped reply. Two
 * adapters of one reply are equal, while an adapter of a different reply with the same codec is
 * not.
 */
package app.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import io.flutter.plugin.common.MethodChannel;

import org.junit.Test;
import io.flutter.plugin.common.StandardMethodCodec;

public class FunctionReferenceAdapterTest {
	@Test
	public void adaptersOfOneReplyAreEqual() {
		MethodChannel.Reply reply = new MethodChannel.Reply(StandardMethodCodec.INSTANCE, envelope -> {
		});
		FunctionReferenceAdapter adapter = new FunctionReferenceAdapter(reply);
		assertEquals(adapter, new FunctionReferenceAdapter(reply));
		assertEquals(adapter.hashCode(), new FunctionReferenceAdapter(reply).hashCode());
		assertNotEquals(adapter, new FunctionReferenceAdapter(new MethodChannel.Reply(StandardMethodCodec.INSTANCE, envelope -> {
		})));
	}
}
