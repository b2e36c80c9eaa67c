/*
 * Bridges a Flutter app to the VPN service for a trial session: method calls become intents to
 * UltraVpnService that carry a ResultReceiver under "reply", and tunnel broadcasts are relayed to
 * Dart through the event stream. Each service call pairs its receiver with a delayed runnable on
 * the main-looper handler, and both share one flag or PendingReply so that either the reply or the
 * timeout can settle the Flutter result. Starting needs VPN consent first; a request waiting on
 * the consent screen is parked in pendingPermission, and stopTrial fails it with "cancelled".
 * Trial state is read from a JSON file in the no-backup directory.
 */
package app.elbenia.nopay;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.Ref;
import kotlin.text.Charsets;

import permissions.PermissionState;

import app.net.SessionStateFiles;

import receivers.TunnelEventReceiver;

import replies.ServiceReplyReceiver;

import timeouts.TimeoutRunnable;

import handlers.StopReplyReceiver;

import events.ResultRunnable;

import app.elbenia.dispatch.DispatchRunnable;

import app.vpn.CallbackDispatcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.VpnService;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.core.content.ContextCompat;

import app.elbenia.ultra.UltraVpnService;

import replies.PendingReply;

import java.io.File;
import java.util.Map;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import kotlin.jvm.functions.Function1;
import io.flutter.plugin.common.EventChannel;

public final class TrialChannelHandler implements MethodChannel.MethodCallHandler, EventChannel.StreamHandler {
    /**
     * Request code passed to startActivityForResult when the system VPN consent screen is
     * launched.
     */
    private static final int VPN_PREPARE_REQUEST_CODE = 8232;
    public final Activity activity;
    /**
     * Bound to the main looper, so reply callbacks, timeouts and event emission all run on the UI
     * thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Holds a busy flag and the parked (request, result) pair while the consent screen is showing;
     * startTrial answers "busy" while the flag is set.
     */
    public final PermissionState pendingPermission = new PermissionState(0);
    /**
     * Non-null only after a registration succeeds, so it doubles as the "already registered"
     * marker for onListen.
     */
    public TunnelEventReceiver statusReceiver;
    public EventChannel.EventSink eventSink;

    public TrialChannelHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onListen(Object arguments, EventChannel.EventSink sink) {
        // A repeated subscription only swaps the sink; the receiver registered earlier is kept.
        eventSink = sink;
        if (statusReceiver != null) {
            return;
        }
        TunnelEventReceiver receiver = new TunnelEventReceiver(9, this);
        try {
            // Flag 4 is ContextCompat.RECEIVER_NOT_EXPORTED, so only broadcasts from this app
            // reach the receiver. If registration throws, statusReceiver stays null and the next
            // onListen tries again.
            ContextCompat.registerReceiver(activity, receiver, new IntentFilter("app.elbenia.nopay.TUNNEL_EVENT"), 4);
            statusReceiver = receiver;
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void onCancel(Object arguments) {
        // Clearing the sink first stops further events from being delivered even if unregistering
        // fails below.
        eventSink = null;
        TunnelEventReceiver receiver = statusReceiver;
        if (receiver != null) {
            try {
                activity.unregisterReceiver(receiver);
            } catch (Exception ignored) {
            }
        }
        statusReceiver = null;
    }

    @Override
    public final void onMethodCall(MethodCall call, MethodChannel.Result result) {
        String name = call.method;
        if (name != null) {
            // A string switch: hashCode picks the case and equals confirms it, so a colliding name
            // falls through to break and ends in notImplemented.
            switch (name.hashCode()) {
                case -1583364140:
                    if (name.equals("startTrial")) {
                        Pair<StartRequest, String> parsed = startRequestFromArguments(call.arguments);
                        StartRequest request = parsed.getFirst();
                        String errorCode = parsed.getSecond();
                        // Parse failures carry their own code, such as "identity_unavailable";
                        // "bad_args" is only the fallback.
                        if (request == null) {
                            result.error(errorCode == null ? "bad_args" : errorCode, null, null);
                            return;
                        }
                        if (pendingPermission.busy) {
                            result.error("busy", null, null);
                            return;
                        }
                        Intent prepareIntent = null;
                        try {
                            // A null intent from prepare means consent is already held, so the
                            // tunnel starts at once without the consent screen.
                            prepareIntent = VpnService.prepare(activity);
                        } catch (Exception ignored) {
                        }
                        if (prepareIntent == null) {
                            startTunnel(request, result);
                            return;
                        }
                        Pair<StartRequest, MethodChannel.Result> pending = new Pair<>(request, result);
                        if (!pendingPermission.busy) {
                            pendingPermission.busy = true;
                            pendingPermission.waiting = pending;
                        }
                        // Tells Dart the consent screen is about to show; the failure path below
                        // sends the matching "closed" phase.
                        sendEvent(MapsKt.mapOf(
                                new Pair<>("type", "permission"),
                                new Pair<>("phase", "shown")
                        ));
                        try {
                            activity.startActivityForResult(prepareIntent, VPN_PREPARE_REQUEST_CODE);
                            return;
                        } catch (Exception exception) {
                            // Launch failed, so the parked request is dropped and the busy flag
                            // cleared, letting the next startTrial proceed.
                            pendingPermission.waiting = null;
                            pendingPermission.busy = false;
                            sendEvent(MapsKt.mapOf(
                                    new Pair<>("type", "permission"),
                                    new Pair<>("phase", "closed")
                            ));
                            result.error("permission_denied", null, null);
                            return;
                        }
                    }
                    break;
                case -1568149425:
                    if (name.equals("hasVpnTransport")) {
                        // Stays null if the query throws, so Dart receives {"vpn": null} on error,
                        // false when there is no active network or no capabilities, and true only
                        // when the active network reports the VPN transport.
                        Boolean hasVpnTransport = null;
                        try {
                            ConnectivityManager connectivityManager = activity.getSystemService(ConnectivityManager.class);
                            Network activeNetwork = connectivityManager == null ? null : connectivityManager.getActiveNetwork();
                            boolean hasTransport = false;
                            if (activeNetwork != null) {
                                NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
                                if (capabilities != null) {
                                    // 4 is NetworkCapabilities.TRANSPORT_VPN
                                    hasTransport = capabilities.hasTransport(4);
                                }
                            }
                            hasVpnTransport = hasTransport;
                        } catch (Exception ignored) {
                        }
                        result.success(MapsKt.mapOf(new Pair<>("vpn", hasVpnTransport)));
                        return;
                    }
                    break;
                case 460047131:
                    if (name.equals("trialState")) {
                        // storedState is kept separately because the stop details below come from
                        // it even when its uptime stamp is rejected.
                        TrialRecord storedState = SessionStateFiles.readSessionState(trialFile());
                        TrialRecord state = storedState;
                        // Ignore a record whose uptime stamp lies ahead of the current uptime
                        if (state != null && SystemClock.elapsedRealtime() < state.writtenElapsed) {
                            state = null;
                        }
                        // Inactive or missing trials are answered straight from the file without
                        // asking the service; "stopped_by" and "stopped_at_ms" are null unless the
                        // stored record exists and is inactive.
                        if (state == null || !state.active) {
                            result.success(MapsKt.mapOf(
                                    new Pair<>("active", false),
                                    new Pair<>("deadline_ms", state == null ? null : state.deadlineMs),
                                    new Pair<>("connected", false),
                                    new Pair<>("stopped_by", storedState == null || storedState.active ? null : storedState.stoppedBy),
                                    new Pair<>("stopped_at_ms", storedState == null || storedState.active ? null : storedState.stoppedAtMs)
                            ));
                            return;
                        }
                        // One flag is shared by the status receiver and the timeout runnable, so
                        // whichever fires first can mark the call as answered.
                        Ref.BooleanRef done = new Ref.BooleanRef();
                        StatusResultReceiver reply = new StatusResultReceiver(done, result, state, handler);
                        try {
                            Intent intent = new Intent(activity, UltraVpnService.class).setAction("status")
                                    .putExtra("reply", (android.os.ResultReceiver) reply);
                            activity.startService(intent);
                        } catch (Exception exception) {
                            // Marks the call settled before answering here, because the receiver
                            // already holds the same flag.
                            done.element = true;
                            result.success(MapsKt.mapOf(
                                    new Pair<>("active", false),
                                    new Pair<>("deadline_ms", state.deadlineMs),
                                    new Pair<>("connected", false)
                            ));
                            return;
                        }
                        // Gives the service 3 seconds to reply to the status request before the
                        // runnable answers instead.
                        handler.postDelayed(new DispatchRunnable(done, result, state, 15), 3000L);
                        return;
                    }
                    break;
                case 554695244:
                    if (name.equals("setTrialDeadline")) {
                        // Any non-Number value, including a missing key, counts as absent; a
                        // double such as 1.7e12 is truncated by longValue.
                        Object rawDeadline = call.argument("deadline_ms");
                        Number deadlineNum;
                        if (rawDeadline instanceof Number) {
                            deadlineNum = (Number) rawDeadline;
                        } else {
                            deadlineNum = null;
                        }
                        Long deadline = deadlineNum == null ? null : deadlineNum.longValue();
                        if (deadline == null) {
                            result.error("bad_args", null, null);
                            return;
                        }
                        Object rawServerNow = call.argument("server_now_ms");
                        Number serverNowNum;
                        if (rawServerNow instanceof Number) {
                            serverNowNum = (Number) rawServerNow;
                        } else {
                            serverNowNum = null;
                        }
                        Long serverNow = serverNowNum == null ? null : serverNowNum.longValue();
                        Intent intent = new Intent(activity, UltraVpnService.class).setAction("nopayDeadline")
                                .putExtra("nopay_deadline_ms", deadline.longValue());
                        // server_now_ms is optional and is only sent when Dart supplied a number.
                        if (serverNow != null) {
                            intent.putExtra("nopay_server_now_ms", serverNow.longValue());
                        }
                        // No expected status is given, and the service has 5 seconds to reply
                        // before TimeoutRunnable settles the call.
                        startServiceWithReply(intent, 5000L, null, new CallbackDispatcher(result, 4));
                        return;
                    }
                    break;
                case 1619904564:
                    if (name.equals("stopTrial")) {
                        // A request still waiting on the consent screen is failed with "cancelled"
                        // so that its Dart future does not hang once the trial is stopped.
                        Pair pending = (Pair) pendingPermission.waiting;
                        pendingPermission.waiting = null;
                        if (pending != null) {
                            MethodChannel.Result pendingResult = (MethodChannel.Result) pending.getSecond();
                            if (pendingResult != null) {
                                pendingResult.error("cancelled", null, null);
                            }
                        }
                        TrialRecord state = SessionStateFiles.readSessionState(trialFile());
                        // With no active record there is nothing to stop, so an empty map is
                        // returned without contacting the service.
                        if (state == null || !state.active) {
                            result.success(MapsKt.emptyMap());
                            return;
                        }
                        Intent intent = new Intent(activity, UltraVpnService.class).setAction("nopayStop");
                        // Waits up to 8 seconds for the service, passing "disconnected" as the
                        // expected status.
                        startServiceWithReply(intent, 8000L, "disconnected", new StopReplyReceiver(result, 5, this));
                        return;
                    }
                    break;
            }
        }
        result.notImplemented();
    }

    /**
     * Returns exactly one non-null half: either a validated request or an error code. The checks
     * run in order, so an invalid envelope is reported as "bad_args" even when the seed is also
     * bad.
     */
    private Pair<StartRequest, String> startRequestFromArguments(Object value) {
        Map arguments = value instanceof Map ? (Map) value : null;
        if (arguments == null) {
            return new Pair<>(null, "bad_args");
        }
        Object rawEnvelope = arguments.get("envelope_json");
        String envelope = rawEnvelope instanceof String ? (String) rawEnvelope : null;
        Object rawSeed = arguments.get("seed");
        byte[] seed = rawSeed instanceof byte[] ? (byte[]) rawSeed : null;
        Object rawRoots = arguments.get("trust_roots");
        String roots = rawRoots instanceof String ? (String) rawRoots : null;
        Object rawMode = arguments.get("mode");
        String mode = rawMode instanceof String ? (String) rawMode : null;
        if (mode == null) {
            // A missing or non-string mode defaults to "single".
            mode = "single";
        }
        // The envelope must be 1 to 16777216 characters (16 MiB counted in chars, not bytes).
        if (envelope == null || envelope.length() == 0 || envelope.length() > 16 * 1024 * 1024) {
            return new Pair<>(null, "bad_args");
        }
        // Identity problems get their own error code: the seed must be exactly 32 bytes, and the
        // roots text 1 to 16384 characters.
        if (seed == null || seed.length != 32 || roots == null || roots.length() == 0 || roots.length() > 16 * 1024) {
            return new Pair<>(null, "identity_unavailable");
        }
        if (!mode.equals("single") && !mode.equals("pair")) {
            return new Pair<>(null, "bad_args");
        }
        // Only an explicit false is rejected; a missing key, true, or any other value passes.
        if (Boolean.FALSE.equals(arguments.get("no_reconnect"))) {
            return new Pair<>(null, "bad_args");
        }
        Object rawDeadline = arguments.get("deadline_ms");
        Number deadlineNum;
        if (rawDeadline instanceof Number) {
            deadlineNum = (Number) rawDeadline;
        } else {
            deadlineNum = null;
        }
        Long deadline = deadlineNum == null ? null : deadlineNum.longValue();
        Object rawServerNow = arguments.get("server_now_ms");
        Number serverNowNum;
        if (rawServerNow instanceof Number) {
            serverNowNum = (Number) rawServerNow;
        } else {
            serverNowNum = null;
        }
        Long serverNow = serverNowNum == null ? null : serverNowNum.longValue();
        return new Pair<>(new StartRequest(envelope, seed, roots, mode, deadline, serverNow), null);
    }

    /**
     * The envelope can be up to 16 MiB, so it is written to a cache file and only that file's name
     * travels in the intent.
     */
    public final void startTunnel(StartRequest request, MethodChannel.Result result) {
        Context context = activity;
        File profile;
        try {
            // createTempFile adds a unique middle part, so concurrent starts get separate profile
            // files.
            profile = File.createTempFile("ultra-profile-", ".json", context.getCacheDir());
            FilesKt.writeText(profile, request.envelope, Charsets.UTF_8);
        } catch (Exception exception) {
            result.error("start_failed", "profile", null);
            return;
        }
        Intent intent = new Intent(context, UltraVpnService.class).setAction("connect")
                .putExtra("profile_file", profile.getName())
                .putExtra("seed", request.seed)
                .putExtra("trust_roots", request.roots)
                .putExtra("nopay_trial", true)
                .putExtra("nopay_mode", request.mode);
        // Deadline and server time are optional extras, sent only when they were parsed as
        // numbers.
        if (request.deadlineMs != null) {
            intent.putExtra("nopay_deadline_ms", request.deadlineMs.longValue());
        }
        if (request.serverNowMs != null) {
            intent.putExtra("nopay_server_now_ms", request.serverNowMs.longValue());
        }
        // The settled flag is shared by the reply receiver and the 40-second timeout runnable
        // below, and the profile file and result go to both.
        Ref.BooleanRef settled = new Ref.BooleanRef();
        VpnResultReceiver startVpnResult = new VpnResultReceiver(settled, profile, result, this, handler);
        intent.putExtra("reply", (android.os.Parcelable) startVpnResult);
        try {
            // From API 26 the service must be started as a foreground service to run while the app
            // is in the background; older releases use a plain start.
            if (Build.VERSION.SDK_INT >= 26) {
                ContextCompat.startForegroundService(context, intent);
            } else {
                context.startService(intent);
            }
        } catch (Exception exception) {
            // The service never received the intent, so the temp profile is deleted here and the
            // flag is marked settled for the receiver that shares it.
            settled.element = true;
            profile.delete();
            result.error("start_failed", "service", null);
            return;
        }
        // Tunnel start gets 40 seconds, longer than the other service calls, before the timeout
        // runnable takes over.
        handler.postDelayed(new DispatchRunnable(settled, profile, result, 14), 40000L);
    }

    /**
     * The PendingReply is shared by the receiver and the timeout runnable; successState and
     * onReply are stored on it for whichever of the two settles it.
     */
    public final void startServiceWithReply(Intent intent, long timeoutMs, String successState, Function1 onReply) {
        PendingReply done = new PendingReply();
        done.expectedStatus = successState;
        done.onOutcome = onReply;
        ServiceReplyReceiver reply = new ServiceReplyReceiver(done, handler);
        try {
            activity.startService(intent.putExtra("reply", (android.os.Parcelable) reply));
        } catch (Exception exception) {
            // If the start fails the call is settled as failed at once, and no timeout is posted.
            done.settle(false);
            return;
        }
        // The timeout is posted only after the service call has gone out.
        handler.postDelayed(new TimeoutRunnable(13, done), timeoutMs);
    }

    /**
     * Posting keeps emission on the main looper, which Flutter event sinks expect, even when
     * sendEvent is called from a background thread.
     */
    public final void sendEvent(Map event) {
        handler.post(new ResultRunnable(this, 2, event));
    }

    public final File trialFile() {
        // getNoBackupFilesDir keeps the trial record out of Android auto-backup, so it is not
        // carried over to another install or device.
        return new File(activity.getNoBackupFilesDir(), "nopay-trial.json");
    }
}
