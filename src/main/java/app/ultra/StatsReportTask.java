/*
 * Task run for the VPN service that applies a new trial deadline when one is given and the trial
 * is still running, then reports to the receiver and may stop the service for its start id.
 */
package app.ultra;

import android.os.ResultReceiver;

import app.elbenia.nopay.DeadlineTimer;
import app.elbenia.nopay.TrialManager;
import app.elbenia.ultra.UltraVpnService;

public final class StatsReportTask implements Runnable {
    public final UltraVpnService service;
    public final long now;
    public final long startedAt;
    public final ResultReceiver receiver;
    public final int startId;

    public StatsReportTask(UltraVpnService service, long now, long startedAt, ResultReceiver receiver, int startId) {
        this.service = service;
        this.now = now;
        this.startedAt = startedAt;
        this.receiver = receiver;
        this.startId = startId;
    }

    @Override
    public final void run() {
        UltraVpnService ultraVpnService = this.service;
        long nowMs = this.now;
        long startedMs = this.startedAt;
        ResultReceiver resultReceiver = this.receiver;
        int id = this.startId;
        TrialManager trialManager = ultraVpnService.trialManager;
        // The deadline changes only when a trial manager exists, now is positive and the trial has
        // not already expired.
        if (trialManager != null && nowMs > 0 && !trialManager.expired.get()) {
            DeadlineTimer deadlineTimer = trialManager.timer;
            deadlineTimer.extraDeadlineMs = nowMs;
            // The span from startedAt to now is added to the timer clock's current reading; e.g.
            // now 5000 and startedAt 2000 with the clock at 100000 give a deadlineMs of 103000.
            deadlineTimer.deadlineMs = nowMs - startedMs + ((Number) deadlineTimer.clock.invoke()).longValue();
            // Runs after both deadline fields are set: the alarm is rescheduled first, then state
            // is persisted, then expiry is checked.
            trialManager.scheduleAlarm();
            trialManager.persistState();
            trialManager.checkExpired();
        }
        // The flag reported is whether a trial manager exists, not whether the deadline update
        // ran.
        ultraVpnService.reportResult(resultReceiver, trialManager != null, null);
        // Stops the service for this start id only when it has neither a VPN interface nor a trial
        // manager.
        if (ultraVpnService.vpnInterface == null && trialManager == null) {
            ultraVpnService.stopSelfResult(id);
        }
    }
}
