// Stand-in for in_app_purchase's Pigeon PlatformAlternativeBillingOnlyReportingDetailsResponse (renamed): the billing
// result in its Pigeon form and the external transaction token.
package v6;

public class o_2 {
    public final Object billingResult;
    public final String externalTransactionToken;

    public o_2(Object billingResult, String externalTransactionToken) {
        this.billingResult = billingResult;
        this.externalTransactionToken = externalTransactionToken;
    }
}
