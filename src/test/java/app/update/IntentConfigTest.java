/*
 * Checks how an update config maps a request mode to its pending intent and to its set of blocking
 * intents. Mode 0 selects the flexible intent, mode 1 the immediate one, and mode 2 selects
 * neither.
 */
package app.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.PendingIntent;
import android.content.Intent;

import java.util.HashMap;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IntentConfigTest {
	@Test
	public void eachModeHasItsIntentAndPreconditions() {
		PendingIntent immediate = PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 1, new Intent("immediate"),
				PendingIntent.FLAG_IMMUTABLE);
		PendingIntent flexible = PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 2, new Intent("flexible"),
				PendingIntent.FLAG_IMMUTABLE);
		HashMap extras = new HashMap();
		// The blocking.intent extra holds the set that is reported for the immediate mode.
		extras.put("blocking.intent", Set.of("storage"));
		IntentConfig config = new IntentConfig("app", 2, 2, 0, null, 0, 0L, 0L, immediate, flexible, null, null, extras);
		assertSame(flexible, config.getPendingIntent(new UpdateRequest(0)));
		assertSame(immediate, config.getPendingIntent(new UpdateRequest(1)));
		// Mode 2 matches neither slot, so no pending intent is returned.
		assertNull(config.getPendingIntent(new UpdateRequest(2)));
		assertEquals(Set.of("storage"), config.getIntentSet(new UpdateRequest(1)));
		// The flexible mode reports an empty set, even though the extra is present.
		assertTrue(config.getIntentSet(new UpdateRequest(0)).isEmpty());
	}
}
