/*
 * Turns one result from the VPN service into a single Flutter method-channel reply, in a mode set
 * by the constructor used. Both modes share a one-shot flag and delete a temporary file before
 * replying. Result code 1 means success and 2 means a refused VPN establishment.
 */
package app.elbenia.nopay;

import kotlin.Pair;


import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Ref;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import java.io.File;
import java.io.Serializable;
import java.util.Set;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import app.ultra.NetworkErrorClassifier;
import app.ultra.VpnMethodHandler;
import kotlin.collections.MapsKt;

public final class VpnResultReceiver extends ResultReceiver {
    // 0: start request reporting to a channel handler, 1: method call reply
    public final int kind;
    public final Ref.BooleanRef state;
    public final Serializable tempFile;
    public final Object request;
    public final MethodChannel.Result callback;

    /**
     * tempFile must be a File and request a TrialChannelHandler, because onReceiveResult casts
     * them that way for kind 0.
     */
    public VpnResultReceiver(Ref.BooleanRef flag, File file, MethodChannel.Result result, TrialChannelHandler trialChannelHandler, Handler handler) {
        super(handler);
        this.kind = 0;
        this.state = flag;
        this.tempFile = file;
        this.callback = result;
        this.request = trialChannelHandler;
    }

    @Override
    public final void onReceiveResult(int resultCode, Bundle bundle) {
        switch (this.kind) {
            case 0: {
                Ref.BooleanRef flag = this.state;
                // The flag is checked and set before any reply, so a duplicate result never
                // reaches the callback.
                if (flag.element) {
                    return;
                }
                flag.element = true;
                ((File) this.tempFile).delete();
                MethodChannel.Result result = this.callback;
                if (resultCode == 1) {
                    result.success(MapsKt.mutableMapOf(new Pair("started", Boolean.TRUE)));
                    ((TrialChannelHandler) this.request).sendEvent(MapsKt.mutableMapOf(new Pair[]{new Pair("type", "state"), new Pair("connected", Boolean.TRUE)}));
                    return;
                } else if (resultCode != 2) {
                    result.error("start_failed", bundle != null ? bundle.getString("status") : null, null);
                    return;
                } else {
                    result.error("permission_denied", "VPN establish refused", null);
                    return;
                }
            }
            default: {
                Ref.BooleanRef flag = this.state;
                if (flag.element) {
                    return;
                }
                flag.element = true;
                // The holder's file may be null, in which case nothing is deleted.
                Ref.ObjectRef fileHolder = (Ref.ObjectRef) this.tempFile;
                File file = (File) fileHolder.element;
                if (file != null) {
                    file.delete();
                }
                MethodCall methodCall = (MethodCall) this.request;
                if (Intrinsics.areEqual(methodCall.method, "connect")) {
                    String failure;
                    if (resultCode == 1) {
                        failure = null;
                    } else {
                        Set set = NetworkErrorClassifier.reasons;
                        failure = bundle != null ? bundle.getString("start_failure") : null;
                        // Only reasons listed in NetworkErrorClassifier.reasons are kept, and an
                        // unknown or missing reason becomes internal. A success sets lastFailure
                        // to null.
                        if (failure == null || !NetworkErrorClassifier.reasons.contains(failure)) {
                            failure = null;
                        }
                        if (failure == null) {
                            failure = "internal";
                        }
                    }
                    VpnMethodHandler.lastFailure = failure;
                }
                // Code 2 is an error reply only for connect. For other methods it falls through to
                // the generic reply below.
                if (Intrinsics.areEqual(methodCall.method, "connect") && resultCode == 2) {
                    this.callback.error("VPN_PERMISSION_DENIED", "VPN establish refused", null);
                    return;
                }
                boolean isStatus = Intrinsics.areEqual(methodCall.method, "status");
                MethodChannel.Result result = this.callback;
                Object reply;
                // status replies with the service's status string, or disconnected when it is
                // absent, whatever the code. Every other method gets true only for code 1, so
                // disconnect with code 3 replies false.
                if (isStatus) {
                    String status;
                    if (bundle == null || (status = bundle.getString("status")) == null) {
                        status = "disconnected";
                    }
                    reply = status;
                } else {
                    reply = resultCode == 1;
                }
                result.success(reply);
                return;
            }
        }
    }

    /**
     * For kind 1, tempFile must be a Ref.ObjectRef and request a MethodCall, matching the casts in
     * onReceiveResult.
     */
    public VpnResultReceiver(Ref.BooleanRef flag, Ref.ObjectRef fileHolder, MethodCall methodCall, MethodChannel.Result result, Handler handler) {
        super(handler);
        this.kind = 1;
        this.state = flag;
        this.tempFile = fileHolder;
        this.request = methodCall;
        this.callback = result;
    }
}
