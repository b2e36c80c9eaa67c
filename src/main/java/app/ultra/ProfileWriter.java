/*
 * Action run by AlwaysOnStore.saveProfile inside withFileLock that rewrites the stored always-on
 * profile with a new profile, trust roots, feature grant, facts and force flag. It keeps the
 * stored seed, excluded apps, app routes and profile type, and returns true only when writeFile
 * succeeds.
 */
package app.ultra;

import app.audio.StoreCallback;

import java.io.File;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;
import kotlin.jvm.functions.Function0;
import java.util.Arrays;

public final class ProfileWriter implements Function0 {
    public final File file;
    public final UltraProfileFacts facts;
    public final boolean forceUltra;
    public final String profile;
    public final UltraRefreshContext refreshContext;
    public final String trustRoots;
    public final String featureGrant;

    public ProfileWriter(File file, String profile, String trustRoots, String featureGrant, UltraProfileFacts facts, UltraRefreshContext refreshContext, boolean forceUltra) {
        this.file = file;
        this.facts = facts;
        this.profile = profile;
        this.trustRoots = trustRoots;
        this.featureGrant = featureGrant;
        this.forceUltra = forceUltra;
        this.refreshContext = refreshContext;
    }

    @Override
    public final Object invoke() {
        boolean written;
        UltraProfileFacts newFacts = this.facts;
        String newProfile = this.profile;
        String newTrustRoots = this.trustRoots;
        String newFeatureGrant = this.featureGrant;
        boolean newForceUltra = this.forceUltra;
        ReentrantLock storeLock = AlwaysOnStore.lock;
        File storeDir = this.file;
        // Nothing is written unless a valid store already exists, because load returns null for a
        // missing or incomplete file; this action therefore never creates a store.
        StoreCallback stored = AlwaysOnStore.load(storeDir);
        if (stored == null) {
            return Boolean.valueOf(false);
        }
        byte[] seed = (byte[]) stored.seed;
        try {
            UltraProfileFacts storedFacts = (UltraProfileFacts) stored.facts;
            // Refuses the update when the new facts name another device id or public key; other
            // facts such as host and expiry may change.
            if (!storedFacts.deviceId.equals(newFacts.deviceId) || !storedFacts.publicKey.equals(newFacts.publicKey)) {
                written = false;
                return Boolean.valueOf(written);
            }
            List excludedApps = (List) stored.excludedApps;
            String appRoutes = (String) stored.appRoutes;
            UltraRefreshContext context = this.refreshContext;
            // A null refreshContext keeps the stored one, so passing null leaves the refresh
            // settings unchanged.
            StoreCallback updated = new StoreCallback(newProfile, newTrustRoots, seed, newFeatureGrant, newForceUltra, excludedApps, appRoutes, context == null ? (UltraRefreshContext) stored.refreshContext : context, newFacts, (String) stored.profileType);
            written = AlwaysOnStore.writeFile(storeDir, updated);
            return Boolean.valueOf(written);
        } finally {
            // The seed array from load is zeroed on every exit path after the stored record is
            // read, including after writeFile has already encoded it into the JSON.
            Arrays.fill(seed, (byte) 0);
        }
    }
}
