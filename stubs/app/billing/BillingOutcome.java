// Stand-in for Play Billing's BillingResult (renamed); the members are J2.h_2's.
package app.billing;

public final class BillingOutcome extends J2.h_2 {
    public BillingOutcome(int responseCode, String debugMessage) {
        super(responseCode, debugMessage);
    }

    public static BillingResultBuilder newBuilder() {
        return new BillingResultBuilder();
    }
}
