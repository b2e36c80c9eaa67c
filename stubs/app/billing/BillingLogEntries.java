// Stand-in for Play Billing's log-event factory (renamed): an entry tells the reason, the event type, the result,
// the details and the broadcast action.
package app.billing;

import com.google.android.gms.internal.play_billing.g1_2;
import com.google.android.gms.internal.play_billing.j1_2;

public final class BillingLogEntries {
    public static int VALUE;

    private BillingLogEntries() {
    }

    public static Object create(g1_2 reason, int type, BillingOutcome result, String details, j1_2 action) {
        // This stub returns a plain string, while Play Billing builds a protobuf log message from
        // the same parts.
        return type + " " + reason + " " + result.responseCode + " " + details + " " + action;
    }
}
