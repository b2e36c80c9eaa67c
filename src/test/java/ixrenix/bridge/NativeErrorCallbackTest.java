/*
 * Checks that NativeErrorCallback passes its exception's message to a MethodChannel.Result under a
 * code picked by its first argument: 0 gives IXRENIX_CONNECT_FAILED and 1 gives
 * IXRENIX_DISCONNECT_FAILED.
 */
package ixrenix.bridge;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import io.flutter.plugin.common.MethodChannel;

public class NativeErrorCallbackTest {
	/**
	 * Records only errors, each as "code message", and ignores the other answers;
	 * UnsupportedAbiCallbackTest reuses it.
	 */
	static MethodChannel.Result reply(List<String> errors) {
		return new MethodChannel.Result() {
			public void notImplemented() {}
			public void error(String code, String message, Object details) { errors.add(code + " " + message); }
			public void success(Object value) {}
		};
	}

	@Test
	public void kindPicksConnectOrDisconnectCode() {
		List<String> errors = new ArrayList<>();
		new NativeErrorCallback(0, new Exception("no route")).invoke(reply(errors));
		new NativeErrorCallback(1, new Exception("busy")).invoke(reply(errors));
		assertEquals(List.of("IXRENIX_CONNECT_FAILED no route", "IXRENIX_DISCONNECT_FAILED busy"), errors);
	}
}
