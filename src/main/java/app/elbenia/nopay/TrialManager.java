/*
 * Enforces a session deadline for a VPN service. arm registers a screen-on and user-present
 * receiver and calls scheduleAlarm, which posts a handler callback and sets an AlarmManager
 * wake-up at the earliest deadline. The first checkExpired that finds the deadline passed sets the
 * shared expired flag and asks the session callback to stop with reason deadline. stop unregisters
 * the receiver, writes a final record to the state file and emits disconnect events.
 */
package app.elbenia.nopay;

import kotlin.Pair;


import app.runner.RangesKt;

import kotlin.jvm.internal.Intrinsics;


import actions.DelayedAction;

import app.elbenia.ultra.UltraVpnService;

import app.elbenia.dispatch.VpnServiceHandle;

import events.EventQueue;

import app.net.SessionStateFiles;

import receivers.ScreenStateReceiver;

import session.SessionCallback;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.SystemClock;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.collections.MapsKt;
import androidx.core.content.ContextCompat;

public final class TrialManager {
    public final SessionCallback reporter;
    public final VpnServiceHandle service;
    public final DeadlineTimer timer;
    public final String mode;
    public final AtomicBoolean expired = new AtomicBoolean(false);
    public final EventQueue queue = new EventQueue(3);
    public volatile boolean connected = false;

    public TrialManager(VpnServiceHandle vpnServiceHandle, String mode, DeadlineTimer deadlineTimer, SessionCallback sessionCallback) {
        this.service = vpnServiceHandle;
        this.mode = mode;
        this.timer = deadlineTimer;
        this.reporter = sessionCallback;
    }

    public final void arm() {
        DeadlineCallback callback = new DeadlineCallback(this, 0);
        VpnServiceHandle vpnServiceHandle = this.service;
        // Registers only when no receiver is held, so repeated arm calls don't stack receivers. A
        // failed registration leaves the field null and arm carries on.
        if (((ScreenStateReceiver) vpnServiceHandle.receiver) == null) {
            ScreenStateReceiver screenStateReceiver = new ScreenStateReceiver(8, callback);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.intent.action.SCREEN_ON");
            intentFilter.addAction("android.intent.action.USER_PRESENT");
            try {
                ContextCompat.registerReceiver((UltraVpnService) vpnServiceHandle.context, screenStateReceiver, intentFilter, 4);
                vpnServiceHandle.receiver = screenStateReceiver;
            } catch (Exception ignored) {
            }
        }
        scheduleAlarm();
        persistState();
    }

    public final boolean checkExpired() {
        AtomicBoolean atomicBoolean = this.expired;
        // Once expired, including after stop, this returns true without reading the clock.
        if (atomicBoolean.get()) {
            return true;
        }
        if (!DeadlineTimer.isDeadlinePassed(this.timer)) {
            return false;
        }
        // compareAndSet lets at most one of the racing receiver and timer callbacks request the
        // stop.
        if (atomicBoolean.compareAndSet(false, true)) {
            this.reporter.requestStop("deadline");
        }
        return true;
    }

    public final void stop(String by, String reason) {
        Intrinsics.checkNotNullParameter(reason, "reason");
        // Setting expired first makes any later checkExpired return true without requesting
        // another stop.
        this.expired.set(true);
        VpnServiceHandle vpnServiceHandle = this.service;
        vpnServiceHandle.checkThread();
        ScreenStateReceiver screenStateReceiver = (ScreenStateReceiver) vpnServiceHandle.receiver;
        if (screenStateReceiver != null) {
            vpnServiceHandle.receiver = null;
            try {
                ((UltraVpnService) vpnServiceHandle.context).unregisterReceiver(screenStateReceiver);
            } catch (Exception ignored) {
            }
        }
        boolean byService = by.equals("service");
        // Mask 255 keeps every field of the inactive record. The 0 passed for writtenElapsed is
        // ignored, and only stoppedAtMs changes, to the current wall-clock time.
        SessionStateFiles.writeSessionState((File) this.service.stateFile, TrialRecord.copy$default(buildRecord(by, reason, false), 0L, Long.valueOf(System.currentTimeMillis()), 255));
        if (byService) {
            this.service.emit(MapsKt.mutableMapOf(new Pair[]{new Pair("type", "self_stopped"), new Pair("left_sec", 0), new Pair("by", "service")}));
        }
        // A service-initiated stop always emits the disconnected state. Otherwise that event is
        // emitted only if markConnected had reported a connection.
        if (this.connected || byService) {
            this.service.emit(MapsKt.mutableMapOf(new Pair[]{new Pair("type", "state"), new Pair("connected", Boolean.FALSE)}));
        }
        this.connected = false;
    }

    public final void markConnected() {
        // The connected event and the state write happen once per connection.
        if (this.connected) {
            return;
        }
        this.connected = true;
        persistState();
        this.service.emit(MapsKt.mutableMapOf(new Pair[]{new Pair("type", "state"), new Pair("connected", Boolean.TRUE)}));
    }

    public final boolean isExpired() {
        // Reads the clock directly, so unlike checkExpired it neither consults nor sets the
        // expired flag and never requests a stop.
        return DeadlineTimer.isDeadlinePassed(this.timer);
    }

    public final void persistState() {
        SessionStateFiles.writeSessionState((File) this.service.stateFile, buildRecord(null, null, !this.expired.get()));
    }

    public final TrialRecord buildRecord(String stoppedBy, String stoppedReason, boolean active) {
        // The record's deadlineMs is filled from trialEndMs and its endElapsed from the earliest
        // deadline. connected is recorded only while the record is active.
        return new TrialRecord(active, this.mode, this.timer.trialEndMs, this.timer.earliestDeadline(), SystemClock.elapsedRealtime(), active && this.connected, stoppedBy, stoppedReason, null);
    }

    public final void scheduleAlarm() {
        VpnServiceHandle vpnServiceHandle = this.service;
        vpnServiceHandle.checkThread();
        Long earliestDeadline = this.timer.earliestDeadline();
        if (earliestDeadline != null) {
            long deadline = earliestDeadline.longValue();
            DeadlineCallback callback = new DeadlineCallback(this, 1);
            // The deadline is measured against elapsedRealtime, but postAtTime takes an
            // uptimeMillis time, so the remaining span is added to the current uptime. For
            // example, deadline 10000 at elapsed 4000 and uptime 3000 gives target 9000.
            long delay = RangesKt.coerceAtLeastZero(deadline - SystemClock.elapsedRealtime());
            ((Handler) vpnServiceHandle.handler).postAtTime(new DelayedAction(12, callback), vpnServiceHandle.token, SystemClock.uptimeMillis() + delay);
            UltraVpnService ultraVpnService = (UltraVpnService) vpnServiceHandle.context;
            try {
                AlarmManager alarmManager = (AlarmManager) ultraVpnService.getSystemService(AlarmManager.class);
                if (alarmManager != null) {
                    Intent action = new Intent(ultraVpnService, (Class<?>) UltraVpnService.class).setAction("nopayAlarm");
                    // A fixed request code and intent identify one PendingIntent, and AlarmManager
                    // replaces an alarm set with an equal PendingIntent. Rescheduling therefore
                    // moves the wake-up instead of adding another.
                    PendingIntent service = PendingIntent.getService(ultraVpnService, 7301, action, 201326592);
                    Intrinsics.checkNotNullExpressionValue(service, "getService(...)");
                    alarmManager.setAndAllowWhileIdle(2, deadline, service);
                }
            } catch (Exception ignored) {
            }
        }
    }
}
