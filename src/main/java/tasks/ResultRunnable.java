/*
 * Runs one of two reply paths chosen by kind, with target and result cast to what that path needs:
 * a Function1 and its argument, or the bridge and a pending MethodChannel.Result.
 */
package tasks;

import android.util.Log;

import com.torlanex.ixrenix.VpnService;

import ixrenix.bridge.IxreNixBridge;
import ixrenix.bridge.NativeErrorCallback;
import ixrenix.bridge.UnsupportedAbiCallback;

import ixrenix.bridge.ConnectAnswer;

import kotlin.jvm.functions.Function1;
import io.flutter.plugin.common.MethodChannel;

/**
 * Kind 12 hands the result to the reply function (run on the main thread); kind 11 stops the
 * IxreNix VPN on the bridge's worker and answers true, or the failure.
 */
public final class ResultRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object result;

    public ResultRunnable(Object target, int kind, Object result) {
        this.kind = kind;
        this.target = target;
        this.result = result;
    }

    @Override
    public void run() {
        // Only 12 is matched; every other kind takes the stop path, whose casts require a bridge
        // as target and a MethodChannel.Result as result.
        switch (this.kind) {
            case 12:
                ((Function1) this.target).invoke(this.result);
                return;
            default: {
                IxreNixBridge bridge = (IxreNixBridge) this.target;
                MethodChannel.Result result = (MethodChannel.Result) this.result;
                try {
                    // The answer is sent only after stop returns, so a success reply means the
                    // stop call completed without throwing.
                    VpnService.Companion.stop(bridge.context);
                    bridge.replyOnMainThread(result, new ConnectAnswer(13));
                } catch (UnsatisfiedLinkError e) {
                    Log.e("IxreNixBridge", "disconnect() failed: native library missing for this ABI", e);
                    bridge.replyOnMainThread(result, new UnsupportedAbiCallback(e, 1));
                } catch (Exception e) {
                    Log.e("IxreNixBridge", "disconnect() failed", e);
                    bridge.replyOnMainThread(result, new NativeErrorCallback(1, e));
                }
                return;
            }
        }
    }
}
