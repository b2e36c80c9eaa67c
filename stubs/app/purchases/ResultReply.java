// Stand-in for in_app_purchase's billing-listener lambda: holds the Pigeon callback; reply sends it the billing result.
package app.purchases;

import app.billing.BillingOutcome;

public class ResultReply {
    public final PurchaseCallback callback;

    public ResultReply(PurchaseCallback callback) {
        this.callback = callback;
    }

    public void reply(BillingOutcome billingResult) {
        PurchaseSender.send(J3.g4_2.a(billingResult), callback);
    }
}
