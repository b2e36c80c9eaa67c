/*
 * Checks a profile file against a signature on behalf of the VPN service and reports the outcome
 * through a ResultReceiver. The constructor only captures arguments; run reads the profile and
 * verifies it. On success it copies the grant, restart flag and refresh context into shared
 * service fields, resets the refresh schedule and may persist everything for always-on use. The
 * temporary file is deleted on every path out of run.
 */
package app.ultra;

import android.os.ResultReceiver;

import app.elbenia.ultra.UltraVpnService;

import java.io.File;
import java.time.Instant;

public final class ProfileVerifyTask implements Runnable {
    public final UltraVpnService service;
    public final File file;
    public final ResultReceiver receiver;
    public final String key;
    public final String signature;
    public final String source;
    public final boolean forceRestart;
    public final UltraRefreshContext refreshContext;

    public ProfileVerifyTask(UltraVpnService ultraVpnService, File file, ResultReceiver resultReceiver, String key, String signature, String source, boolean forceRestart, UltraRefreshContext refreshContext) {
        this.service = ultraVpnService;
        this.file = file;
        this.receiver = resultReceiver;
        this.key = key;
        this.signature = signature;
        this.source = source;
        this.forceRestart = forceRestart;
        this.refreshContext = refreshContext;
    }

    @Override
    public final void run() {
        UltraVpnService ultraVpnService = this.service;
        File file = this.file;
        ResultReceiver resultReceiver = this.receiver;
        String key = this.key;
        String signature = this.signature;
        String source = this.source;
        boolean forceRestart = this.forceRestart;
        UltraRefreshContext ultraRefreshContext = this.refreshContext;
        // A non-null trialManager makes the task refuse outright: the file is discarded and false
        // is reported without reading the profile.
        if (ultraVpnService.trialManager != null) {
            if (file != null) {
                file.delete();
            }
            ultraVpnService.reportResult(resultReceiver, false, null);
            return;
        }
        boolean verified;
        try {
            String profile = ultraVpnService.readProfile(file, key);
            // The signature is checked only after the profile is read, so a read failure and a
            // missing signature both land in the Exception handler and report false.
            if (signature == null) {
                throw new IllegalArgumentException("Required value was null.");
            }
            verified = ultraVpnService.verifySignature(profile, signature);
            // A failed verification changes no service state; it falls through to the delete and
            // reports false.
            if (verified) {
                // A null source is stored as an empty string. The refresh context is replaced only
                // when one was supplied, so a null argument keeps the service's previous context.
                ultraVpnService.featureGrant = source == null ? "" : source;
                ultraVpnService.forceRestart = forceRestart;
                if (ultraRefreshContext != null) {
                    ultraVpnService.refreshContext = ultraRefreshContext;
                }
                RefreshScheduler refreshScheduler = ultraVpnService.refreshScheduler;
                Instant instantNow = Instant.now();
                refreshScheduler.reset(instantNow);
                UltraProfileFacts ultraProfileFacts = ultraVpnService.profileFacts;
                // Persistence happens only when profileFacts is already set, and it writes the
                // service fields assigned just above, so those assignments must come first.
                if (ultraProfileFacts != null) {
                    File noBackupFilesDir = ultraVpnService.getNoBackupFilesDir();
                    AlwaysOnStore.saveProfile(noBackupFilesDir, profile, signature, ultraVpnService.featureGrant, ultraProfileFacts, ultraVpnService.refreshContext, ultraVpnService.forceRestart);
                }
            }
        } catch (Exception unused) {
            if (file != null) {
                file.delete();
            }
            ultraVpnService.reportResult(resultReceiver, false, null);
            return;
        } catch (Throwable th) {
            if (file != null) {
                file.delete();
            }
            throw th;
        }
        file.delete();
        ultraVpnService.reportResult(resultReceiver, verified, null);
    }
}
