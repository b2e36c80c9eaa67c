// Stand-in for Play Billing's one-result response listener (renamed): it hears the BillingResult of its call.
package app.listeners;

public interface ResponseListener {
    void onResult(com.android.billingclient.api.BillingResult result);
}
