/*
 * The constructor used fixes the job, and the five fields are reused with a different meaning for
 * each kind. The engine job creates a FlutterEngine into executor.p0, looks up the Dart callback
 * by handle, wires a background MethodChannel to the executor and passes assets, bundle path and
 * callback information to dartExecutor.a. The refresh job acts only while its generation is
 * current, the service runs and a refresh is pending. It then records a renewal (merging the
 * feature grant and saving the profile), defers through RefreshScheduler, or stops refreshing, and
 * logs which of these happened.
 */
package messaging;

import J3.H3_2;

import W4.p_2;

import X0.A_2;

import android.content.res.AssetManager;
import android.util.Log;

import app.elbenia.ultra.UltraVpnService;

import io.flutter.view.FlutterCallbackInformation;

import java.io.File;
import java.time.Instant;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

import io.flutter.plugin.common.MethodChannel;

import org.json.JSONObject;

import app.net.RefreshOutcome;
import app.ultra.AlwaysOnStore;
import app.ultra.RefreshScheduler;
import app.ultra.RenewedResult;
import app.ultra.RetryLater;
import app.ultra.StopResult;
import app.ultra.SuppressionKeys;
import app.ultra.UltraProfileFacts;
import kotlin.jvm.internal.Intrinsics;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Triple;
import io.flutter.embedding.engine.dart.DartExecutor;

// Kind 0 starts the background Flutter engine for messaging; kind 1 applies a profile refresh outcome to the service.
public final class MessagingRunnable implements Runnable {
    /**
     * Holds the p2.k_2 executor for kind 0 and the UltraVpnService for kind 1.
     */
    public final Object receiver;
    /**
     * Holds the i6.d_2 loader for kind 0 and the RefreshOutcome for kind 1.
     */
    public final Object argument;
    /**
     * For kind 0 this is the Dart callback handle. For kind 1 it is the refresh generation that
     * must still equal the service's refreshGeneration when run executes.
     */
    public final long handle;
    public final int kind;
    /**
     * Holds the shell arguments for kind 0, which may be null, and the profile key for kind 1.
     */
    public final Object extra;

    public MessagingRunnable(UltraVpnService ultraVpnService, RefreshOutcome outcome, long generation, String profileKey) {
        this.kind = 1;
        this.receiver = ultraVpnService;
        this.argument = outcome;
        this.handle = generation;
        this.extra = profileKey;
    }

    public MessagingRunnable(p2.k_2 executor, i6.d_2 loader, Y4.c_2 shellArgs, long callbackHandle) {
        this.kind = 0;
        this.receiver = executor;
        this.argument = loader;
        this.extra = shellArgs;
        this.handle = callbackHandle;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                p2.k_2 executor = (p2.k_2) this.receiver;
                executor.getClass();
                // The bundle path and assets are read before the stop-flag check, so they are
                // fetched even when the job then returns early.
                String bundlePath = (String) ((p_2) ((i6.d_2) this.argument).d).c;
                AssetManager assets = H3_2.a.getAssets();
                // If the AtomicBoolean in executor.Y is already true, no engine is created and
                // nothing else happens.
                if (((AtomicBoolean) executor.Y).get()) {
                    return;
                }
                Y4.c_2 shellArgs = (Y4.c_2) this.extra;
                // With shell arguments, the array from b() is logged and passed to the engine.
                // Without them the engine gets null.
                if (shellArgs != null) {
                    Log.i("FLTFireBGExecutor", "Creating background FlutterEngine instance, with args: " + Arrays.toString(shellArgs.b()));
                    executor.p0 = new io.flutter.embedding.engine.FlutterEngine(H3_2.a, shellArgs.b());
                } else {
                    Log.i("FLTFireBGExecutor", "Creating background FlutterEngine instance.");
                    executor.p0 = new io.flutter.embedding.engine.FlutterEngine(H3_2.a, null);
                }
                FlutterCallbackInformation lookupCallbackInformation = FlutterCallbackInformation.lookupCallbackInformation(this.handle);
                // When no callback is registered for the handle, the engine is left in
                // executor.p0, but no channel is wired and dartExecutor.a is never called.
                if (lookupCallbackInformation == null) {
                    Log.e("FLTFireBGExecutor", "Failed to find registered callback");
                    return;
                }
                DartExecutor dartExecutor = executor.p0.dartExecutor;
                // The channel is kept in executor.Z, and its handler is attached before
                // dartExecutor.a runs, so it is already registered when the Dart side can first
                // send calls.
                MethodChannel channel = new MethodChannel(dartExecutor, "plugins.flutter.io/firebase_messaging_background");
                executor.Z = channel;
                channel.setMethodCallHandler(executor);
                dartExecutor.a(new A_2(assets, bundlePath, lookupCallbackInformation, 15));
                return;
            default:
                UltraVpnService ultraVpnService = (UltraVpnService) this.receiver;
                RefreshOutcome outcome = (RefreshOutcome) this.argument;
                long generation = this.handle;
                String profileKey = (String) this.extra;
                // Any one of three guards drops the outcome without touching the scheduler. A job
                // made with generation 4 does nothing once refreshGeneration is 5, and a stopped
                // service or a scheduler no longer pending also ends it.
                if (generation != ultraVpnService.refreshGeneration || ultraVpnService.stopped || !ultraVpnService.refreshScheduler.pending) {
                    return;
                }
                Triple activeProfile = ultraVpnService.activeProfile;
                // With no active profile there is no key to match, so the outcome is dropped and
                // the scheduler is left as it was.
                if (activeProfile == null) {
                    return;
                }
                // If this check against the active profile fails, the outcome is ignored. The
                // scheduler is reset as after a renewal but keeps its own start base: not pending,
                // no failures, nextRefreshAt at Instant.MIN.
                if (!Intrinsics.areEqual(activeProfile.getFirst(), profileKey)) {
                    RefreshScheduler refreshScheduler = ultraVpnService.refreshScheduler;
                    Instant now = Instant.now();
                    Intrinsics.checkNotNullExpressionValue(now, "now(...)");
                    // The start base is the scheduler's own revision, so a revision of 7 stays 7
                    // and only a negative one changes.
                    int startBase = ultraVpnService.refreshScheduler.revision;
                    refreshScheduler.pending = false;
                    refreshScheduler.failureCount = 0;
                    refreshScheduler.lastFetchedAt = now;
                    Instant min = Instant.MIN;
                    Intrinsics.checkNotNullExpressionValue(min, "MIN");
                    refreshScheduler.nextRefreshAt = min;
                    // A negative start base is clamped, so -3 becomes 0.
                    refreshScheduler.revision = Math.max(0, startBase);
                    return;
                }
                // The outcome must be a RenewedResult, RetryLater or StopResult. Any other type
                // throws NoWhenBranchMatchedException out of run.
                if (outcome instanceof RenewedResult) {
                    RenewedResult renewed = (RenewedResult) outcome;
                    // A renewed profile that does not fit the tunnel's trust roots is not applied. It
                    // falls through to the deferral below.
                    if (ultraVpnService.fitsTunnel(renewed.envelope, (String) activeProfile.getSecond())) {
                        RefreshScheduler refreshScheduler = ultraVpnService.refreshScheduler;
                        Instant now = Instant.now();
                        Intrinsics.checkNotNullExpressionValue(now, "now(...)");
                        int renewedBase = renewed.base;
                        refreshScheduler.pending = false;
                        refreshScheduler.failureCount = 0;
                        refreshScheduler.lastFetchedAt = now;
                        Instant min = Instant.MIN;
                        Intrinsics.checkNotNullExpressionValue(min, "MIN");
                        refreshScheduler.nextRefreshAt = min;
                        // The base that answered becomes the next start base and is clamped the same way.
                        refreshScheduler.revision = Math.max(0, renewedBase);
                        String featureGrant = renewed.features;
                        // A null features string leaves featureGrant untouched. Otherwise the
                        // merge below decides the new grant.
                        if (featureGrant != null) {
                            List keys = SuppressionKeys.SUPPRESSED_KEYS;
                            String current = ultraVpnService.featureGrant;
                            // The current grant must be non-null. This check sits outside the try,
                            // so its exception leaves run instead of being swallowed.
                            Intrinsics.checkNotNullParameter(current, "current");
                            try {
                                // If the new grant is not valid JSON, the constructor throws, the
                                // empty catch swallows it, and the unchanged current grant is
                                // written back.
                                JSONObject merged = new JSONObject(featureGrant);
                                JSONObject previous;
                                // An empty or unparsable current grant yields no previous object,
                                // so suppressed keys are simply stripped from the new grant.
                                if (current.length() != 0) {
                                    try {
                                        previous = new JSONObject(current);
                                    } catch (Exception e) {
                                        previous = null;
                                    }
                                } else {
                                    previous = null;
                                }
                                // suppressed keys keep the values of the current grant
                                for (String key : (List<String>) SuppressionKeys.SUPPRESSED_KEYS) {
                                    merged.remove(key);
                                    if (previous != null) {
                                        // A key missing from the previous grant is left out,
                                        // because opt returns null and nothing is put back. With
                                        // new value 1 and old value 2, a suppressed key ends as 2.
                                        // With no old value it disappears.
                                        Object previousValue = previous.opt(key);
                                        if (previousValue != null) {
                                            merged.put(key, previousValue);
                                        }
                                    }
                                }
                                String mergedText = merged.toString();
                                // A merged grant longer than 16384 characters is discarded and the
                                // current grant is kept, just as on a JSON failure.
                                if (mergedText.length() > 16384) {
                                    mergedText = null;
                                }
                                if (mergedText != null) {
                                    current = mergedText;
                                }
                            } catch (Exception unused) {
                            }
                            ultraVpnService.featureGrant = current;
                        }
                        UltraProfileFacts ultraProfileFacts = ultraVpnService.profileFacts;
                        // The profile is saved only when profileFacts exist. The save follows the
                        // merge, so it receives the updated featureGrant.
                        if (ultraProfileFacts != null) {
                            ReentrantLock lock = AlwaysOnStore.lock;
                            File noBackupFilesDir = ultraVpnService.getNoBackupFilesDir();
                            Intrinsics.checkNotNullExpressionValue(noBackupFilesDir, "getNoBackupFilesDir(...)");
                            AlwaysOnStore.saveProfile(noBackupFilesDir, renewed.envelope, (String) activeProfile.getSecond(), ultraVpnService.featureGrant, ultraProfileFacts, ultraVpnService.refreshContext, ultraVpnService.forceRestart);
                        }
                        UltraProfileFacts renewedFacts = ultraVpnService.profileFacts;
                        // profileFacts is read again for the log line, and the expiry prints as
                        // null when the facts are absent. An example line is "profile refresh:
                        // renewed, expires <instant>, feature grant renewed".
                        Instant instant = renewedFacts != null ? renewedFacts.expiresAt : null;
                        String concat = renewed.features != null ? ", feature grant renewed" : "";
                        StringBuilder sb = new StringBuilder("profile refresh: renewed, expires ");
                        sb.append(instant);
                        sb.append(concat);
                        ultraVpnService.log(sb.toString());
                        return;
                    }
                    RefreshScheduler scheduler = ultraVpnService.refreshScheduler;
                    Instant now = Instant.now();
                    Intrinsics.checkNotNullExpressionValue(now, "now(...)");
                    // Unlike the RetryLater branch, this deferral passes null rather than a
                    // server-given retry delay.
                    RefreshScheduler.scheduleNext$default(scheduler, now, null, 6);
                    ultraVpnService.log("profile refresh deferred: the renewed profile does not fit this tunnel");
                } else if (outcome instanceof RetryLater) {
                    RefreshScheduler scheduler = ultraVpnService.refreshScheduler;
                    Instant now = Instant.now();
                    Intrinsics.checkNotNullExpressionValue(now, "now(...)");
                    RetryLater retryLater = (RetryLater) outcome;
                    RefreshScheduler.scheduleNext$default(scheduler, now, retryLater.retryAfterSeconds, 4);
                    // nextRefreshAt is read after the deferral, so the log shows the updated time.
                    ultraVpnService.log("profile refresh deferred: " + retryLater.problem + ", next try " + ultraVpnService.refreshScheduler.nextRefreshAt);
                } else {
                    if (!(outcome instanceof StopResult)) {
                        throw new NoWhenBranchMatchedException();
                    }
                    // A null reason would make the concat below throw after the scheduler has
                    // already been marked not pending.
                    RefreshScheduler scheduler = ultraVpnService.refreshScheduler;
                    StopResult stopResult = (StopResult) outcome;
                    String reason = stopResult.reason;
                    scheduler.getClass();
                    // Stopping only marks the scheduler not pending and records the reason. The
                    // failure count and nextRefreshAt are left as they were.
                    scheduler.pending = false;
                    scheduler.lastReason = reason;
                    ultraVpnService.log("profile refresh stopped: ".concat(stopResult.reason));
                }
                return;
        }
    }
}
