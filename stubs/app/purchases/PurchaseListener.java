// Stand-in for Play Billing's PurchasesUpdatedListener (renamed).
package app.purchases;

import java.util.List;

public interface PurchaseListener {
    void onUpdated(app.billing.BillingOutcome result, List purchases);
}
