// Stand-in for Play Billing's BillingResult under another name; the members are BillingResult's.
package app.billing;

public final class BillingOutcome extends com.android.billingclient.api.BillingResult {
    public BillingOutcome(int responseCode, String debugMessage) {
        super(responseCode, debugMessage);
    }

    public static BillingResultBuilder newBuilder() {
        return new BillingResultBuilder();
    }
}
