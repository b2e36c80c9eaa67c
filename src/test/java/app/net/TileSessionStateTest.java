/*
 * Checks that TileSessionState keeps a tile-active flag through the application Context: false
 * before any write, and each setTileActive is seen by the next isTileActive.
 */
package app.net;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TileSessionStateTest {
	@Test
	public void desiredStateIsStoredAndRead() {
		Context context = RuntimeEnvironment.getApplication();
		// A fresh application with nothing stored reads as false.
		assertFalse(TileSessionState.isTileActive(context));
		TileSessionState.setTileActive(context, true);
		assertTrue(TileSessionState.isTileActive(context));
		TileSessionState.setTileActive(context, false);
		assertFalse(TileSessionState.isTileActive(context));
	}
}
