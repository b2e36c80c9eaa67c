// Stand-in for Play Billing's BillingResult (renamed): a response code, 0 for OK, and a debug message;
// app.billing.BillingOutcome is the same class under another name.
package J2;

public class h_2 {
    public final int responseCode;
    public final String debugMessage;

    public h_2(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }
}
