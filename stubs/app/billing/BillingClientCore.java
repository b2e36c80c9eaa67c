// Stand-in for Play Billing's BillingClientImpl (renamed): the client to build; failRequest answers an
// alternative-billing dialog's pending reply with the failure.
package app.billing;

import com.google.android.gms.internal.play_billing.g1_2;

public class BillingClientCore extends BillingService {
    public void failRequest(app.purchases.PendingReply pending, BillingOutcome result, g1_2 reason, String details) {
        app.purchases.PurchaseSender.send(app.net.PigeonConverter.fromBillingResult(result), (app.purchases.ReplyHandler) pending.target);
    }
}
