/*
 * Runs an ActionRunnable of kind 3 straight away and checks the one response the callback hears.
 */
package app.channel.handlers;

import static org.junit.Assert.assertEquals;

import app.billing.BillingClientCore;
import app.runner.ActionRunnable;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class BillingCallbackTest {
	@Test
	public void aTimedOutQueryAnswersThePurchaseCallbackWithTheTimeout() {
		List<Object> heard = new ArrayList<>();
		new ActionRunnable(new BillingClientCore(), 3, new CallbackDispatcher(0, (v6.d_2) heard::add)).run();
		v6.o_2 response = (v6.o_2) heard.get(0);
		// billingResult holds the code and the message as a list, and the token is an empty
		// string.
		assertEquals(List.of(-3, "Timeout communicating with service."), response.billingResult);
		assertEquals("", response.externalTransactionToken);
	}
}
