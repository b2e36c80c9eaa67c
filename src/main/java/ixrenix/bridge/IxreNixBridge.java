/*
 * Connects a Flutter method channel to the native VPN service. Start loads the native library and
 * its log routing, initializes the service, and registers this object as the notifier for state
 * changes and connection info. Each state code pushed in is cached so that "status" can answer at
 * once. Connect and disconnect are queued on one background thread so they run in call order, and
 * replyOnMainThread posts their replies to the main thread.
 */
package ixrenix.bridge;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.torlanex.ixrenix.AppNotifier;
import com.torlanex.ixrenix.Logger;
import com.torlanex.ixrenix.VpnService;
import com.torlanex.ixrenix.VpnState;
import com.torlanex.ixrenix.log.NativeLogger;
import com.torlanex.ixrenix.log.NativeLoggerLevel;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.elbenia.channel.TaskRunnable;

import kotlin.jvm.functions.Function1;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.MethodChannel;

import tasks.ResultRunnable;

public final class IxreNixBridge implements MethodChannel.MethodCallHandler, AppNotifier {

    /**
     * Static, so a second bridge in the same process skips the library load and the logger setup.
     */
    public static volatile boolean nativeLibraryLoaded;

    public final Context context;

    /**
     * One worker thread, so native connect and disconnect calls never overlap and never block the
     * channel's thread.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Makes start idempotent: later calls return before touching the service.
     */
    public volatile boolean started;

    /**
     * Written by the notifier callback and read by "status". It is volatile so each read sees the
     * latest code. It starts as DISCONNECTED until the service reports.
     */
    public volatile int state = VpnState.DISCONNECTED.getCode();

    public IxreNixBridge(final Context context) {
        this.context = context;
    }

    /**
     * Folds the recovery and waiting-for-network codes into "connecting", so the Dart side sees
     * only three names. Any other code gives "unknown".
     */
    public static String stateName(final int state) {
        if (state == VpnState.DISCONNECTED.getCode()) {
            return "disconnected";
        } else if (state == VpnState.CONNECTING.getCode()) {
            return "connecting";
        } else if (state == VpnState.CONNECTED.getCode()) {
            return "connected";
        } else if (state == VpnState.WAITING_RECOVERY.getCode()
                || state == VpnState.RECOVERING.getCode()
                || state == VpnState.WAITING_FOR_NETWORK.getCode()) {
            return "connecting";
        }
        return "unknown";
    }

    public final void start() {
        if (this.started) return;
        this.started = true;

        if (!nativeLibraryLoaded) {
            nativeLibraryLoaded = true;
            System.loadLibrary("ixrenix_android");
            Logger.Companion.setCallback(new NativeLogCallback());
            NativeLogger.Companion.setDefaultLogLevel(NativeLoggerLevel.TRACE);
        }

        final VpnService.Companion vpnCompanion = VpnService.Companion;
        vpnCompanion.initialize(this.context);

        // Register this bridge as the app notifier so state changes and connection info reach it.
        final File singleVpnConnInfoFile = new File(this.context.getFilesDir(), "ixrenix_conn_info.bin");
        vpnCompanion.setAppNotifier(singleVpnConnInfoFile, this);
    }

    /**
     * Safe to call from the executor thread, because the reply function runs later on the main
     * looper together with the channel result.
     */
    public final void replyOnMainThread(final MethodChannel.Result result, final Function1 reply) {
        this.handler.post(new ResultRunnable(reply, 12, result));
    }

    // ── AppNotifier implementation ──────────────────────────────────────────────────

    @Override
    public final void onStateChanged(final int state) {
        this.state = state;
        Log.d("IxreNixBridge", "IxreNix state changed: " + stateName(state) + " (code=" + state + ")");
    }

    @Override
    public final void onConnectionInfo(final String info) {
        Intrinsics.checkNotNullParameter(info, "info");
        Log.d("IxreNixBridge", "IxreNix connection info: ".concat(info));
    }

    // ── Method call handler ──────────────────────────────────

    @Override
    public final void onMethodCall(final MethodCall call, final MethodChannel.Result result) {
        Intrinsics.checkNotNullParameter(call, "call");

        final String method = call.method;
        // A call with no method name is answered as not implemented rather than failing.
        if (method == null) {
            result.notImplemented();
            return;
        }

        switch (method) {
            case "connect": {
                final String config = (String) call.argument("config");
                final String format = (String) call.argument("format");
                final Boolean killSwitchEnabled = (Boolean) call.argument("killSwitchEnabled");
                // An absent killSwitchEnabled argument means the kill switch is off.
                final boolean killSwitch = killSwitchEnabled != null ? killSwitchEnabled.booleanValue() : false;

                // A missing or empty config or format is answered with false straight away, and no
                // native work is queued.
                if (config == null || config.length() == 0 || format == null || format.length() == 0) {
                    result.success(Boolean.FALSE);
                    return;
                }

                this.executor.execute(new TaskRunnable(this, format, config, killSwitch, result));
                break;
            }
            case "disconnect": {
                this.executor.execute(new ResultRunnable(this, 11, result));
                break;
            }
            case "status": {
                // Answered synchronously from the cached state, without calling the native
                // service.
                result.success((Object) stateName(this.state));
                break;
            }
            default:
                result.notImplemented();
        }
    }
}
