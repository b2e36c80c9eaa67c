// Stand-in for Play Billing's BillingResult: a response code, 0 for OK, and a debug message;
// app.billing.BillingOutcome is the same class under another name.
package com.android.billingclient.api;

public class BillingResult {
    public final int responseCode;
    public final String debugMessage;

    public BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }
}
