// Stand-in for Play Billing's BillingClientImpl (renamed); the members are app.billing.BillingConnection's, under
// the names ActionRunnable calls.
package app.billing;

import com.google.android.gms.internal.play_billing.g1_2;

public class BillingService extends BillingConnection {
    public void logFailure(int type, BillingOutcome result, g1_2 reason) {
        recordFailure(type, result, reason);
    }

    public void failQuery(app.listeners.ResponseListener listener, BillingOutcome result, g1_2 reason, String details) {
        handleTimeout(listener, result, reason, details);
    }

    public void failReply(app.purchases.ResultReply listener, BillingOutcome result, g1_2 reason, String details) {
        listener.reply(result);
    }
}
