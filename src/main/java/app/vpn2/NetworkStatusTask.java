/*
 * The route check runs on whatever thread calls run. The result is then posted to the handler's
 * Handler as a kind 0 CallbackRunnable carrying the status's wire string, so the channel is
 * answered there and not on the checking thread.
 */
package app.vpn2;

import app.elbenia.channel.CallbackRunnable;
import app.elbenia.channel.ReferrerHoldHandler;
import io.flutter.plugin.common.MethodChannel;

/** The reconnect-hold channel's route check: answers the VPN route status's wire name on the main looper. */
public final class NetworkStatusTask implements Runnable {
    public final ReferrerHoldHandler handler;
    public final boolean probeSelf;
    public final boolean enforce;
    public final MethodChannel.Result result;

    public NetworkStatusTask(ReferrerHoldHandler handler, boolean probeSelf, boolean enforce, MethodChannel.Result result) {
        this.handler = handler;
        this.probeSelf = probeSelf;
        this.enforce = enforce;
        this.result = result;
    }

    @Override
    public void run() {
        VpnRouteStatus status = VpnRouteChecker.detectVpn(handler.context, probeSelf, enforce);
        handler.handler.post(new CallbackRunnable(result, status.getWire(), 0));
    }
}
