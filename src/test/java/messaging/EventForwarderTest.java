package messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import app.elbenia.AppHost;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventForwarderTest {
	@Test
	public void messagesAndTokensReachTheDartSide() throws Exception {
		AppHost host = AppHost.boot();
		Bundle bundle = new Bundle();
		bundle.putString("google.message_id", "m1");
		bundle.putString("topic", "news");
		f_2.messages.l(new W4.w_2(bundle));
		f_2.tokens.l("token-1");
		String message = host.out.get(0);
		assertTrue(message, message.startsWith("invoke elbenia/messaging Messaging#onMessage {") && message.contains("\"messageId\":\"m1\"")
				&& message.contains("\"data\":{\"topic\":\"news\"}"));
		assertTrue(host.out.contains("invoke elbenia/messaging Messaging#onTokenRefresh \"token-1\""));
	}

	@Test
	public void otherKindsHandTheValueOn() {
		List<Object> handled = new ArrayList<>();
		new EventForwarder(2, (bridge.SessionCallback) handled::add).b("value");
		assertEquals(List.of("value"), handled);
	}
}
