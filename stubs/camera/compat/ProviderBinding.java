// Stand-in for CameraX's DynamicRangeConversions (renamed): camera2 profile values and the ranges they stand for.
package camera.compat;

import android.hardware.camera2.params.DynamicRangeProfiles;

import java.util.Map;
import java.util.TreeMap;

import core.DynamicRange;

public final class ProviderBinding {
    public static final Map rangesByProfile = new TreeMap();

    static {
        DynamicRange hlg = new DynamicRange(3, 10);
        DynamicRange dolbyVision10 = new DynamicRange(6, 10);
        DynamicRange dolbyVision8 = new DynamicRange(6, 8);
        rangesByProfile.put(DynamicRangeProfiles.STANDARD, DynamicRange.SDR);
        rangesByProfile.put(DynamicRangeProfiles.HLG10, hlg);
        rangesByProfile.put(DynamicRangeProfiles.HDR10, new DynamicRange(4, 10));
        rangesByProfile.put(DynamicRangeProfiles.HDR10_PLUS, new DynamicRange(5, 10));
        for (long profile = DynamicRangeProfiles.DOLBY_VISION_10B_HDR_REF; profile <= DynamicRangeProfiles.DOLBY_VISION_10B_HDR_OEM_PO; profile <<= 1) {
            rangesByProfile.put(profile, dolbyVision10);
        }
        for (long profile = DynamicRangeProfiles.DOLBY_VISION_8B_HDR_REF; profile <= DynamicRangeProfiles.DOLBY_VISION_8B_HDR_OEM_PO; profile <<= 1) {
            rangesByProfile.put(profile, dolbyVision8);
        }
    }

    private ProviderBinding() {
    }

    /** The first profile that stands for the range and that the device supports, or null. */
    public static Long profileFor(DynamicRange dynamicRange, DynamicRangeProfiles profiles) {
        for (Object entry : rangesByProfile.entrySet()) {
            Map.Entry<Long, DynamicRange> profile = (Map.Entry<Long, DynamicRange>) entry;
            if (profile.getValue().equals(dynamicRange) && profiles.getSupportedProfiles().contains(profile.getKey())) {
                return profile.getKey();
            }
        }
        return null;
    }
}
