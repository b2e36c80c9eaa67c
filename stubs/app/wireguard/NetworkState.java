// Stand-in for the AmneziaWG channel plugin object (the wireguard_dart plugin, renamed): its method handler and status
// stream, and the VPN consent it asks through its activity (request code 10014). Backend work runs on the tunnel's IO
// thread; replies go out on the main thread.
package app.wireguard;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import callbacks.Callback;

import coroutines.ContinuationImpl;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

import support.PendingResult;
import kotlin.jvm.internal.Ref;

public class NetworkState implements MethodChannel.MethodCallHandler, EventChannel.StreamHandler {
    public Context context;
    public Activity plugin_activity;
    public boolean permissionGranted;
    public final PendingResult pendingResult = new PendingResult();
    final Handler main = new Handler(Looper.getMainLooper());
    public final TunnelManager tunnel;
    private EventChannel.EventSink status;

    public NetworkState(Activity activity) {
        plugin_activity = activity;
        context = activity.getApplicationContext();
        tunnel = new TunnelManager(context);
        tunnel.collect(new ForwardingCollector(0, this));
        tunnel.io.execute(() -> new CreateBackendCoroutine(this, null).invoke(null, null));
    }

    /** Answers a reply on the main thread. */
    public static void finishPending(NetworkState state, Callback callback, Object value) {
        state.main.post(() -> callback.success(value));
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        Callback reply = (Callback) result;
        switch (call.method) {
            case "setupTunnel":
                pendingResult.callback = reply;
                new PrepareVpnCoroutine(this, null).invoke(null, null);
                return;
            case "connect": {
                if (!permissionGranted) {
                    new TunnelSetCoroutine(reply, "err_setup_tunnel", null).invoke(null, null);
                    return;
                }
                tunnel.connectInternal(Boolean.TRUE.equals(call.argument("force")), call.argument("cfg"), new ContinuationImpl(null) {
                    @Override
                    public Object invokeSuspend(Object outcome) {
                        main.post(() -> {
                            if (outcome instanceof core.Failure) {
                                reply.error("err_start_tunnel", ((core.Failure) outcome).exception.getMessage(), null);
                            } else {
                                reply.success(null);
                            }
                        });
                        return outcome;
                    }
                });
                return;
            }
            case "disconnect":
                tunnel.io.execute(() -> {
                    try {
                        new DisconnectCoroutine(tunnel, null, tunnel).invoke(null, null);
                        finishPending(this, reply, null);
                    } catch (Exception e) {
                        main.post(() -> reply.error("err_stop_tunnel", e.getMessage(), null));
                    }
                });
                return;
            case "status": {
                Ref.ObjectRef first = new Ref.ObjectRef();
                tunnel.collect(new ForwardingCollector(2, first));
                reply.success(((TunnelState) first.element).name());
                return;
            }
            case "tunnelStatistics":
                tunnel.io.execute(() -> {
                    TunnelStatistics statistics = (TunnelStatistics) new TunnelStatisticsCoroutine(tunnel, null, tunnel).invoke(null, null);
                    Map<String, Object> map = new HashMap<>();
                    map.put("totalDownload", statistics.totalDownload);
                    map.put("totalUpload", statistics.totalUpload);
                    map.put("latestHandshake", statistics.latestHandshake);
                    finishPending(this, reply, map);
                });
                return;
            case "checkNotificationPermission":
                new PermissionCallback(reply, this, 0).onResult(Build.VERSION.SDK_INT < 33
                        || context.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
                        ? PermissionStatus.GRANTED : PermissionStatus.DENIED);
                return;
            default:
                new TunnelCloseCoroutine(reply, null).invoke(null, null);
        }
    }

    /** The VPN consent's answer: a waiting setupTunnel gets null, or an error when it was refused. */
    public void onActivityResult(int resultCode) {
        permissionGranted = resultCode == Activity.RESULT_OK;
        Callback callback = (Callback) pendingResult.callback;
        pendingResult.callback = null;
        if (callback == null) {
            return;
        }
        if (permissionGranted) {
            finishPending(this, callback, null);
        } else {
            callback.error("err_setup_tunnel", "Permission denied", null);
        }
    }

    public void onStateChanged(TunnelState state) {
        EventChannel.EventSink sink = status;
        if (sink != null) {
            sink.success(state.name());
        }
    }

    @Override
    public void onListen(Object arguments, EventChannel.EventSink events) {
        status = events;
        events.success(tunnel.state.name());
    }

    @Override
    public void onCancel(Object arguments) {
        status = null;
    }
}
