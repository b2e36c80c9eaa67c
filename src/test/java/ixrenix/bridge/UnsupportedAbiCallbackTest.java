/*
 * Checks that UnsupportedAbiCallback reports the UnsatisfiedLinkError's message under
 * IXRENIX_UNSUPPORTED_ABI, using NativeErrorCallbackTest's recording reply.
 */
package ixrenix.bridge;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class UnsupportedAbiCallbackTest {
	@Test
	public void reportsTheLinkError() {
		List<String> errors = new ArrayList<>();
		new UnsupportedAbiCallback(new UnsatisfiedLinkError("no x86"), 0).invoke(NativeErrorCallbackTest.reply(errors));
		assertEquals(List.of("IXRENIX_UNSUPPORTED_ABI no x86"), errors);
	}
}
