/*
 * Checks that the install status receiver is registered only while the registry has listeners. The
 * listener set is edited directly, and registration catches up with it only when
 * updateRegistration is called.
 */
package app.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import com.google.android.play.core.install.InstallStateUpdatedListener;

@RunWith(RobolectricTestRunner.class)
public class InstallReceiverRegistryTest {
	@Test
	public void theReceiverIsRegisteredOnlyWhileListenersExist() {
		Application app = RuntimeEnvironment.getApplication();
		InstallReceiverRegistry registry = new InstallReceiverRegistry(app);
		registry.listeners.add((InstallStateUpdatedListener) state -> { });
		// A second update with the same listener still leaves exactly one receiver for the status
		// action.
		registry.updateRegistration();
		registry.updateRegistration();
		assertEquals(1, shadowOf(app).getReceiversForIntent(new android.content.Intent(
				"com.google.android.play.core.install.ACTION_INSTALL_STATUS")).size());
		registry.listeners.clear();
		// After the listeners are cleared, the next update unregisters the receiver and drops the
		// reference to it.
		registry.updateRegistration();
		assertNull(registry.installReceiver);
		assertEquals(0, shadowOf(app).getReceiversForIntent(new android.content.Intent(
				"com.google.android.play.core.install.ACTION_INSTALL_STATUS")).size());
	}
}
