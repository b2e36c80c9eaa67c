// Stand-in for Play Billing's fixed results (renamed): asyncTimeout and TIMEOUT are one service timeout (-3).
package app.billing;

public final class BillingOutcomes {
    public static final BillingOutcome asyncTimeout = new BillingOutcome(-3, "Timeout communicating with service.");
    public static final BillingOutcome TIMEOUT = asyncTimeout;
    public static final BillingOutcome NULL_BUNDLE = new BillingOutcome(6, "The service returned no bundle.");

    private BillingOutcomes() {
    }
}
