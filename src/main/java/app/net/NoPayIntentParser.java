/*
 * Builds a TrialManager from an Intent's extras: absolute times in wall-clock milliseconds are
 * turned into readings of a ClockSource, using the server time carried in the intent as the
 * reference when present, and a session mode is read. isNoPayTrial only checks the boolean trial
 * flag.
 */
package app.net;

import android.content.Intent;

import app.elbenia.dispatch.VpnServiceHandle;
import app.elbenia.nopay.DeadlineTimer;
import app.elbenia.nopay.TrialManager;
import app.elbenia.ultra.UltraVpnService;
import clock.ClockSource;
import session.SessionCallback;

import java.time.Instant;

public abstract class NoPayIntentParser {
    public static TrialManager buildNoPaySession(UltraVpnService ultraVpnService, Intent intent, Instant instant, SessionCallback sessionCallback) {
        long deadline;
        VpnServiceHandle vpnServiceHandle = new VpnServiceHandle(ultraVpnService);
        ClockSource clockSource = new ClockSource(4);
        DeadlineTimer deadlineTimer = new DeadlineTimer(clockSource);
        Long serverNow = Long.valueOf(intent.getLongExtra("nopay_server_now_ms", 0L));
        // Zero, the default for a missing extra, and negative values both count as absent.
        if (serverNow.longValue() <= 0) serverNow = null;
        // Server time when the intent carries one, otherwise the local clock.
        long nowMs = serverNow != null ? serverNow.longValue() : System.currentTimeMillis();
        if (instant != null) {
            // Rebases the end time: its distance from now is added to the clock's current reading.
            // Example: an end 60000 ms after nowMs with a clock reading of 5000 gives 65000.
            deadlineTimer.trialEndMs = (instant.toEpochMilli() - nowMs)
                    + ((Number) clockSource.now()).longValue();
        }
        if (intent.hasExtra("nopay_deadline_ms")) {
            deadline = intent.getLongExtra("nopay_deadline_ms", 0L);
            // The raw deadline is kept next to the rebased one.
            deadlineTimer.extraDeadlineMs = deadline;
            deadlineTimer.deadlineMs = (deadline - nowMs)
                    + ((Number) clockSource.now()).longValue();
        }
        String stringExtra = intent.getStringExtra("nopay_mode");
        String mode = "single";
        if (stringExtra != null) {
            // Any value other than single or pair falls back to single.
            if (!stringExtra.equals("single") && !stringExtra.equals("pair")) {
                stringExtra = null;
            }
            if (stringExtra != null) mode = stringExtra;
        }
        return new TrialManager(vpnServiceHandle, mode, deadlineTimer, sessionCallback);
    }

    public static boolean isNoPayTrial(Intent intent) {
        return intent.getBooleanExtra("nopay_trial", false);
    }
}
