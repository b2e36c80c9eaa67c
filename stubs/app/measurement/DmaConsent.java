// Stand-in for Firebase Analytics' DMA consent settings: ad user data consent, its source, the DMA region flag.
package app.measurement;

import android.os.Bundle;

import java.util.EnumMap;

public final class DmaConsent extends app.analytics.DmaConsent {
    public DmaConsent(EnumMap consents, int source, Boolean dmaRegion, String cpsDisplay) {
        super(consents, source, dmaRegion, cpsDisplay);
    }

    public DmaConsent(Boolean adUserData, int source, Boolean dmaRegion, String cpsDisplay) {
        super(single(ConsentValue.of(adUserData)), source, dmaRegion, cpsDisplay);
    }

    private static EnumMap single(ConsentValue adUserData) {
        EnumMap consents = new EnumMap(ConsentType.class);
        consents.put(ConsentType.AD_USER_DATA, adUserData);
        return consents;
    }

    /** The bundle's "ad_user_data" entry, "granted" or "denied"; anything else leaves it unset. */
    public static DmaConsent fromBundle(int source, Bundle bundle) {
        String value = bundle.getString("ad_user_data");
        Boolean granted = "granted".equals(value) ? Boolean.TRUE : "denied".equals(value) ? Boolean.FALSE : null;
        return new DmaConsent(granted, source, null, null);
    }
}
