// Stand-in for Play Billing's BillingResult.Builder (renamed).
package app.billing;

public final class BillingResultBuilder {
    public int responseCode;
    public String debugMessage = "";

    public BillingOutcome build() {
        return new BillingOutcome(responseCode, debugMessage);
    }
}
