// Stand-in for a Play Billing listener (renamed) that ActionRunnable takes and drops.
package app.billing;

public interface BillingListener {
}
