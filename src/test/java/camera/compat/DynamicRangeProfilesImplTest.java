/*
 * Checks how camera dynamic range profiles become dynamic ranges. Supported ranges include
 * standard range next to the device's profiles, and a profile's constraints come from its platform
 * bitmap. Asking about an unsupported range throws, and without profiles only standard range is
 * offered.
 */
package camera.compat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.hardware.camera2.params.DynamicRangeProfiles;

import core.DynamicRange;

import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DynamicRangeProfilesImplTest {
	static final DynamicRange HLG = (DynamicRange) ProviderBinding.rangesByProfile.get(DynamicRangeProfiles.HLG10);

	@Test
	public void profilesBecomeRangesWithTheirConstraints() {
		// Platform profiles are given as triples of profile, constraint bitmap and latency flag,
		// so here HLG is constrained to itself.
		DynamicRangeProfilesImpl impl = new DynamicRangeProfilesImpl(new DynamicRangeProfiles(new long[] {
				DynamicRangeProfiles.HLG10, DynamicRangeProfiles.HLG10, 0}));
		assertEquals(Set.of(DynamicRange.SDR, HLG), impl.getSupportedDynamicRanges());
		assertEquals(Set.of(HLG), impl.getDynamicRangeCaptureConstraints(HLG));
		DynamicRange hdr10 = (DynamicRange) ProviderBinding.rangesByProfile.get(DynamicRangeProfiles.HDR10);
		assertThrows(IllegalStateException.class, () -> impl.getDynamicRangeCaptureConstraints(hdr10));
	}

	@Test
	public void withoutProfilesOnlyStandardRangeIsSupported() {
		// The provider for devices without profiles has no platform object and constrains standard
		// range only to itself.
		RegistryScope none = (RegistryScope) NoDynamicRangeProfiles.PROVIDER.impl;
		assertEquals(Set.of(DynamicRange.SDR), none.getDynamicRangeCaptureConstraints(DynamicRange.SDR));
		assertEquals(null, none.getDynamicRangeProfiles());
		assertThrows(IllegalStateException.class, () -> none.getDynamicRangeCaptureConstraints(HLG));
	}
}
