/*
 * Checks that NativeLogCallback writes to Android's log under the tag IxreNixNative, keeping WARN
 * at Log.WARN and writing TRACE at Log.DEBUG.
 */
package ixrenix.bridge;

import static org.junit.Assert.assertEquals;

import android.util.Log;

import com.torlanex.ixrenix.Logger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class NativeLogCallbackTest {
	@Test
	public void mapsLevelsToAndroidLog() {
		NativeLogCallback callback = new NativeLogCallback();
		callback.log(Logger.LogLevel.WARN, "w");
		callback.log(Logger.LogLevel.TRACE, "t");
		// ShadowLog keeps entries in the order they were written, so index 0 is the WARN call.
		assertEquals(Log.WARN, ShadowLog.getLogsForTag("IxreNixNative").get(0).type);
		assertEquals(Log.DEBUG, ShadowLog.getLogsForTag("IxreNixNative").get(1).type);
	}
}
