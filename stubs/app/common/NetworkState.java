// Stand-in for Play Billing's ProductDetailsResponseListener (renamed).
package app.common;

public interface NetworkState {
    void deliver(app.billing.BillingOutcome result, app.util.ValuePair details);
}
