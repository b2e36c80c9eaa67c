/*
 * Checks which output configuration values each API level wrapper keeps itself and which it passes
 * to the platform object. All three wrappers share one platform configuration.
 */
package camera.compat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.hardware.camera2.params.OutputConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OutputConfigApi26ImplTest {
	@Test
	public void eachLevelKeepsWhatItsPlatformCannot() {
		OutputConfiguration platform = SessionConfigCompatTest.output();
		VpnConfig holder26 = new VpnConfig(platform);
		OutputConfigApi26Impl level26 = new OutputConfigApi26Impl(holder26);
		level26.setPhysicalCameraId2("2");
		level26.setDynamicRangeProfile2(4);
		assertEquals("2", level26.getPhysicalCameraId());
		// The level 26 wrapper stores the profile in its holder, so the platform value stays at 1.
		assertEquals(4, holder26.dynamicRangeProfile);
		assertEquals(1, platform.getDynamicRangeProfile());
		assertThrows(AssertionError.class, level26::isSurfaceSharingEnabled2);

		OutputConfigApi28Impl level28 = new OutputConfigApi28Impl(new OutputHolder28(platform));
		level28.setPhysicalCameraId2("3");
		// The level 28 wrapper reports null after an id has been set.
		assertEquals(null, level28.getPhysicalCameraId());

		OutputConfigApi33Impl level33 = new OutputConfigApi33Impl(platform);
		level33.setDynamicRangeProfile2(2);
		level33.setStreamUseCase2(3);
		// Use case -1 is not applied, so the platform keeps 3.
		level33.setStreamUseCase2(-1);
		assertEquals(2, platform.getDynamicRangeProfile());
		assertEquals(3, platform.getStreamUseCase());
		// A level 33 wrapper around a holder, rather than a platform configuration, cannot produce
		// a configuration.
		assertThrows(IllegalStateException.class, () -> new OutputConfigApi33Impl(holder26).getConfiguration());
	}
}
