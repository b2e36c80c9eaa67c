/*
 * Adapts a platform DynamicRangeProfiles object to the RegistryScope interface, turning each Long
 * profile the platform reports into a DynamicRange through ProviderBinding's lookup table.
 */
package camera.compat;

import core.DynamicRange;


import android.hardware.camera2.params.DynamicRangeProfiles;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import androidx.core.util.Preconditions;

public final class DynamicRangeProfilesImpl implements RegistryScope {
    public final DynamicRangeProfiles dynamicRangeProfiles;

    /**
     * The argument must be a DynamicRangeProfiles; anything else fails here with
     * ClassCastException.
     */
    public DynamicRangeProfilesImpl(Object profiles) {
        this.dynamicRangeProfiles = (DynamicRangeProfiles) profiles;
    }

    /**
     * Maps each Long profile to its DynamicRange through ProviderBinding.rangesByProfile. An
     * unmapped profile makes checkNotNull throw, with the profile number in the message. Profiles
     * that map to the same range collapse into one set entry, and the result is read-only.
     */
    public static Set toDynamicRanges(Set set) {
        // Empty input returns the shared empty set without touching the lookup table.
        if (set.isEmpty()) {
            return Collections.emptySet();
        }
        HashSet hashSet = new HashSet(set.size());
        Iterator it = set.iterator();
        while (it.hasNext()) {
            long longValue = ((Long) it.next()).longValue();
            DynamicRange dynamicRange = (DynamicRange) ProviderBinding.rangesByProfile.get(Long.valueOf(longValue));
            Preconditions.checkNotNull(dynamicRange, "Dynamic range profile cannot be converted to a DynamicRange object: " + longValue);
            hashSet.add(dynamicRange);
        }
        return Collections.unmodifiableSet(hashSet);
    }

    @Override // camera.compat.RegistryScope
    public final Set getDynamicRangeCaptureConstraints(DynamicRange dynamicRange) {
        boolean supported;
        // A null result means the platform has no profile for this range; checkState then throws
        // IllegalStateException before the unboxing below could fail.
        Long forDynamicRange = ProviderBinding.profileFor(dynamicRange, this.dynamicRangeProfiles);
        if (forDynamicRange != null) {
            supported = true;
        } else {
            supported = false;
        }
        Preconditions.checkState(supported, "DynamicRange is not supported: " + dynamicRange);
        // The platform returns the profiles that may be combined with this one in a single capture
        // request; they are converted the same way as the supported set.
        return toDynamicRanges(this.dynamicRangeProfiles.getProfileCaptureRequestConstraints(forDynamicRange.longValue()));
    }

    @Override // camera.compat.RegistryScope
    public final DynamicRangeProfiles getDynamicRangeProfiles() {
        return this.dynamicRangeProfiles;
    }

    @Override // camera.compat.RegistryScope
    public final Set getSupportedDynamicRanges() {
        return toDynamicRanges(this.dynamicRangeProfiles.getSupportedProfiles());
    }
}
