// Stand-in for Play Billing's BillingClientImpl (renamed); app.billing.BillingService and BillingClientCore extend it,
// and the last is the one to build. There is no billing service here: the client logs the failures it records
// and answers a failed call's listener with the failure.
package app.billing;

import com.google.android.gms.internal.play_billing.g1_2;
import com.google.android.gms.internal.play_billing.j1_2;

import java.util.ArrayList;
import java.util.List;

public class BillingConnection {
    public static final class BroadcastManager {
        public app.purchases.PurchaseListener listener;
    }

    public final BroadcastManager broadcastManager = new BroadcastManager();
    public final List<Object> log = new ArrayList<>();

    public void logEvent(Object entry) {
        log.add(entry);
    }

    public void recordFailure(int type, BillingOutcome result, g1_2 reason) {
        logEvent(BillingLogEntries.create(reason, type, result, null, j1_2.BROADCAST_ACTION_UNSPECIFIED));
    }

    public void handleTimeout(app.listeners.ResponseListener listener, BillingOutcome result, g1_2 reason, String details) {
        listener.onResult(result);
    }
}
