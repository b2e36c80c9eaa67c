package app.audio;

import java.util.List;

import app.ultra.UltraProfileFacts;
import app.ultra.UltraRefreshContext;

/**
 * The always-on record that AlwaysOnStore keeps in ultra-always-on.json: what the service needs to
 * start again without the app (profile, trust roots, device key seed and the connect options).
 */
public final class StoreCallback {
    public final String profile;
    public final String trustRoots;
    // The 32-byte device key seed; whoever holds the record wipes it when done.
    public final byte[] seed;
    public final String ultraFeatures;
    public final boolean forceUltra;
    public final List excludedApps;
    public final String appRoutes;
    // Null when the profile has no refresh context.
    public final UltraRefreshContext refreshContext;
    public final UltraProfileFacts facts;
    public final String profileType;

    public StoreCallback(String profile, String trustRoots, byte[] seed, String ultraFeatures, boolean forceUltra, List excludedApps, String appRoutes, UltraRefreshContext refreshContext, UltraProfileFacts facts, String profileType) {
        this.profile = profile;
        this.trustRoots = trustRoots;
        this.seed = seed;
        this.ultraFeatures = ultraFeatures;
        this.forceUltra = forceUltra;
        this.excludedApps = excludedApps;
        this.appRoutes = appRoutes;
        this.refreshContext = refreshContext;
        this.facts = facts;
        this.profileType = profileType;
    }
}
