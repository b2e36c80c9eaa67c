/*
 * Checks that ResultHelper.complete settles a StoreCallback's task from a Status: code 0 sets the
 * value, any later call returns false, and a non-zero code becomes an exception.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.tasks.StoreCallback;

import com.google.android.gms.common.api.Status;

import org.junit.Test;

public class ResultHelperTest {
	@Test
	public void aStatusCompletesTheTaskOnce() {
		StoreCallback ok = new StoreCallback();
		assertTrue(ResultHelper.complete(new Status(0, null), "value", ok));
		assertEquals("value", ok.task.getResult());
		// The task is already settled, so "again" is dropped and false is returned.
		assertFalse(ResultHelper.complete(new Status(0, null), "again", ok));
		StoreCallback failed = new StoreCallback();
		assertTrue(ResultHelper.complete(new Status(8, "internal"), "value", failed));
		// The exception message joins the status code and text as "8: internal".
		assertEquals("8: internal", failed.task.getException().getMessage());
	}
}
