/*
 * Turns a result code and Bundle delivered through Android's ResultReceiver into a reply, with the
 * branch chosen by kind. Kinds 0 and 1 answer a Flutter MethodChannel.Result guarded by a shared
 * BooleanRef, so only the first answer through that flag is sent: kind 0 replies with a JSON
 * object from block_notice_response, kind 1 with one from quality. The billing kind, set by the
 * BillingClientCore constructor, builds a billing result from the code, logs an event through the
 * client when the code is non-zero, and sends the result to the PendingReply's handler. The
 * Handler passed to super picks the thread that runs onReceiveResult.
 */
package app.ultra;

import app.billing.BillingClientCore;
import app.billing.BillingLogEntries;
import app.billing.BillingOutcome;
import app.billing.BillingOutcomes;
import app.billing.BillingResultBuilder;
import io.flutter.plugin.common.MethodChannel;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Intrinsics;
import app.net.InputValidators;
import app.net.JsonConverter;
import app.net.PigeonConverter;
import app.purchases.PendingReply;
import app.purchases.PurchaseSender;
import app.purchases.ReplyHandler;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import com.google.android.gms.internal.play_billing.g1_2;
import com.google.android.gms.internal.play_billing.j1_2;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ResponseReceiver extends ResultReceiver {
    /**
     * Selects the branch in onReceiveResult: 0 and 1 answer a Flutter Result, and every other
     * value takes the billing path.
     */
    public final int kind;
    /**
     * Holds a MethodChannel.Result or a BillingClientCore depending on kind, and is cast to match
     * in onReceiveResult.
     */
    public final Object callback;
    /**
     * Holds the shared BooleanRef for kinds 0 and 1, or the PendingReply whose target gets the
     * billing reply.
     */
    public final Object state;

    public ResponseReceiver(BillingClientCore client, Handler handler, PendingReply pending) {
        super(handler);
        this.kind = 2;
        this.callback = client;
        Objects.requireNonNull(client);
        this.state = pending;
    }

    public ResponseReceiver(Ref.BooleanRef booleanFlag, MethodChannel.Result callback, Handler handler, int kind) {
        super(handler);
        this.kind = kind;
        this.callback = callback;
        this.state = booleanFlag;
    }

    @Override
    public final void onReceiveResult(int resultCode, Bundle bundle) {
        g1_2 reason = null;
        try {
            switch (this.kind) {
                case 0:
                    Ref.BooleanRef booleanFlag = (Ref.BooleanRef) this.state;
                    // Checking and then setting the flag keeps another reply sharing this flag
                    // from answering the same Result again.
                    if (!booleanFlag.element) {
                        booleanFlag.element = true;
                        String string = bundle != null ? bundle.getString("block_notice_response") : null;
                        // A missing string, or a null from parseJsonObject (called with 524288 and
                        // the text), leads to the default payload below.
                        JSONObject response = string != null ? InputValidators.parseJsonObject(524288, string) : null;
                        if (response == null) {
                            // The same default reply that DefaultResponseTask sends: schema 1, not
                            // supported, not accepted, no events.
                            response = new JSONObject().put("schema_version", 1).put("supported", false).put("accepted", false).put("events", new JSONArray());
                            Intrinsics.checkNotNullExpressionValue(response, "put(...)");
                        }
                        Object value = JsonConverter.toValue(response);
                        ((MethodChannel.Result) this.callback).success(value);
                        return;
                    }
                    return;
                case 1:
                    Ref.BooleanRef flag = (Ref.BooleanRef) this.state;
                    if (!flag.element) {
                        flag.element = true;
                        String quality = bundle != null ? bundle.getString("quality") : null;
                        Object parsedQuality = null;
                        // A missing quality key, or text that is not a JSON object, replies null
                        // instead of failing the call.
                        if (quality != null) {
                            try {
                                parsedQuality = JsonConverter.toValue(new JSONObject(quality));
                            } catch (Exception e) {
                                parsedQuality = null;
                            }
                        }
                        ((MethodChannel.Result) this.callback).success(parsedQuality);
                        return;
                    }
                    return;
                default:
                    BillingResultBuilder builder = BillingOutcome.newBuilder();
                    builder.responseCode = resultCode;
                    PendingReply pending = (PendingReply) this.state;
                    // A zero code skips logging and goes straight to the send below with the
                    // builder's code set to 0.
                    if (resultCode != 0) {
                        BillingClientCore client = (BillingClientCore) this.callback;
                        // With no bundle, the request goes to the client's failRequest together
                        // with the pending reply, and the method returns before the send below.
                        if (bundle == null) {
                            client.failRequest(pending, BillingOutcomes.NULL_BUNDLE, g1_2.NULL_BUNDLE_IN_ALTERNATIVE_BILLING_ONLY_INFORMATION_DIALOG_RECEIVER, null);
                            return;
                        }
                        builder.debugMessage = com.google.android.gms.internal.play_billing.v_2.f("BillingClient", bundle);
                        // Bundle.getInt returns 0 for an absent key, so a missing reason falls
                        // back to the fixed default reason.
                        int reasonCode = bundle.getInt("INTERNAL_LOG_ERROR_REASON");
                        if (reasonCode != 0) {
                            reason = g1_2.b(reasonCode);
                        } else {
                            reason = g1_2.BILLING_RESULT_RECEIVED_FROM_PHONESKY;
                        }
                        // This result is built only for the log entry; the send below builds again
                        // from the same builder, carrying the same code and debug message.
                        BillingOutcome result = builder.build();
                        String details = bundle.getString("INTERNAL_LOG_ERROR_ADDITIONAL_DETAILS");
                        int logValue = BillingLogEntries.VALUE;
                        client.logEvent(BillingLogEntries.create(reason, 16, result, details, j1_2.BROADCAST_ACTION_UNSPECIFIED));
                    }
                    // Both the zero-code path and logged failures end here, converted by
                    // PigeonConverter and passed to the ReplyHandler held in pending.target.
                    PurchaseSender.send(PigeonConverter.fromBillingResult(builder.build()), (ReplyHandler) pending.target);
                    return;
            }
        } catch (JSONException e) {
            throw rethrow(e);
        }
    }

    // Rethrows a checked exception unchanged, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the checked exception is thrown as is; the declared return
        // type only lets callers write throw rethrow(e).
        throw (T) thrown;
    }
}
