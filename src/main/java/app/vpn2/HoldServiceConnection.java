/*
 * The connection object is itself the waiter. In mode 1 it is queued in the service's pending
 * releases, where NetworkWatcher invokes it with true when the hold's network appears, while the
 * delayed DispatchRunnable covers the timeout. Every answer path ends in onResult, which passes
 * the shared done flag and the answer to ReferrerHoldHandler.c and then unbinds.
 */
package app.vpn2;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.IBinder;

import app.elbenia.channel.ReferrerHoldHandler;
import app.elbenia.dispatch.DispatchRunnable;
import app.elbenia.hold.ReconnectHoldVpnService;

import holding.HoldCallback;
import kotlin.jvm.internal.Ref;
import io.flutter.plugin.common.MethodChannel;

/**
 * The reconnect-hold channel's binding to ReconnectHoldVpnService. Mode 1 arms the hold and answers
 * once the hold's network is up (DispatchRunnable kind 10 answers after 4 s if it is not); mode 0
 * releases it and answers true. Either way the binding ends with the answer.
 */
public final class HoldServiceConnection implements ServiceConnection, HoldCallback {
    // ReconnectRequest in mode 1, A8.H_2 (kind 12, the release token) in mode 0
    public final Object request;
    public final ReferrerHoldHandler handler;
    /**
     * The same flag is handed to the DispatchRunnable timeout, so both answer paths share it.
     */
    public final Ref.BooleanRef done;
    public final MethodChannel.Result result;
    public final int mode;

    public HoldServiceConnection(Object request, ReferrerHoldHandler handler, Ref.BooleanRef done, MethodChannel.Result result, int mode) {
        this.request = request;
        this.handler = handler;
        this.done = done;
        this.result = result;
        this.mode = mode;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        ReconnectHoldVpnService service = ((HoldBinder) binder).service;
        // Mode 0 releases under the Long token carried by request and answers true without looking
        // at the outcome of release.
        if (mode == 0) {
            service.release((Long) ((A8.H_2) request).value, "released by its owner");
            onResult(true);
            return;
        }
        ReconnectRequest arm = (ReconnectRequest) request;
        // Registered before arm, so the network of a fresh hold descriptor is heard.
        if (service.getNetworkWatcher() == null) {
            // The watcher is created once per service and kept on it, so later arms reuse it. The
            // request matches VPN-transport networks and removes NOT_VPN, which a NetworkRequest
            // carries by default and VPN networks lack. Its callbacks run on the service's
            // handler.
            NetworkWatcher watcher = new NetworkWatcher(service);
            service.getSystemService(ConnectivityManager.class).registerNetworkCallback(new NetworkRequest.Builder()
                    .addTransportType(NetworkCapabilities.TRANSPORT_VPN)
                    .removeCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN).build(), watcher, service.getHandler());
            service.setNetworkWatcher(watcher);
        }
        // A refused arm answers false at once. If the hold's network is already known, the answer
        // is true at once.
        if (!service.arm(arm.token, arm.timeoutMs, arm.excludedApps, arm.engine, arm.excludeSelf, false)) {
            onResult(false);
        } else if (service.getNetwork() != null) {
            onResult(true);
        } else {
            // Otherwise nothing is answered yet: NetworkWatcher answers when the network appears,
            // and the runnable posted 4000 ms later covers the case where it never does.
            service.getPendingReleases().add(this);
            service.getHandler().postDelayed(new DispatchRunnable(done, service, this, 10), 4000L);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }

    /** Answers once and ends the binding; arm hears whether the hold's network is up. */
    @Override
    public void onResult(boolean held) {
        ReferrerHoldHandler.c(done, result, held);
        unbind();
    }

    void unbind() {
        try {
            // unbindService throws when the binding is already gone, e.g. if two answers both
            // reach here; that exception is ignored.
            handler.context.unbindService(this);
        } catch (Exception ignored) {
        }
    }
}
