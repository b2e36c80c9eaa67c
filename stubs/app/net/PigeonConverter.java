// Stand-in for in_app_purchase's Translator.fromBillingResult under two names; both hand on to J3.g4_2.a.
package app.net;

import app.billing.BillingOutcome;

public final class PigeonConverter {
    public static Object convert(BillingOutcome billingResult) {
        return J3.g4_2.a(billingResult);
    }

    public static Object fromBillingResult(BillingOutcome billingResult) {
        return J3.g4_2.a(billingResult);
    }
}
