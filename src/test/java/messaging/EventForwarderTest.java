/*
 * Plays push and token intents into a booted AppHost and checks what reaches the elbenia/messaging
 * channel. Push extras keep their own keys under data, and google.message_id moves to messageId. A
 * new token is sent on and also stored in preferences. A forwarder of any other kind hands its
 * value on unchanged.
 */
package messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.elbenia.AppHost;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventForwarderTest {
	@Test
	public void pushesAndTokensDeliveredToTheAppReachTheDartSide() throws Exception {
		AppHost host = AppHost.boot();
		host.play("@intent com.google.android.c2dm.intent.RECEIVE {\"google.message_id\":\"m1\",\"topic\":\"news\"}");
		host.play("@intent com.google.firebase.messaging.NEW_TOKEN {\"token\":\"token-1\"}");
		// A push with no extras should still arrive, as an empty data map.
		host.play("@intent com.google.android.c2dm.intent.RECEIVE");
		String empty = "invoke elbenia/messaging Messaging#onMessage {\"data\":{}}";
		// Delivery happens later, so the test waits for the empty push, the last one played,
		// before checking all three.
		host.waitFor(() -> host.out.contains(empty));
		assertTrue(host.out.toString(), host.out.contains("invoke elbenia/messaging Messaging#onMessage {\"data\":{\"topic\":\"news\"},\"messageId\":\"m1\"}"));
		assertTrue(host.out.contains("invoke elbenia/messaging Messaging#onTokenRefresh \"token-1\""));
		assertTrue(host.out.contains(empty));
		// The token must also be stored in the com.google.firebase.messaging preferences under
		// "token".
		assertEquals("token-1", host.activity.getSharedPreferences("com.google.firebase.messaging", 0).getString("token", null));
	}

	@Test
	public void otherKindsHandTheValueOn() {
		List<Object> handled = new ArrayList<>();
		// Kind 2 is neither push nor token, so the value goes to the SessionCallback as it is.
		new EventForwarder(2, (bridge.SessionCallback) handled::add).onChanged("value");
		assertEquals(List.of("value"), handled);
	}
}
