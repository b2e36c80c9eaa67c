// Stand-in for in_app_purchase's Translator (renamed): a is fromBillingResult, the billing result in its Pigeon form
// [response code, debug message]; c is toPlatformProductType.
package J3;

import java.util.Arrays;
import java.util.List;
import com.android.billingclient.api.BillingResult;

public final class g4_2 {
    public static List<Object> a(BillingResult billingResult) {
        return Arrays.asList(billingResult.responseCode, billingResult.debugMessage);
    }

    public static v6.G_2 c(String productType) {
        return "subs".equals(productType) ? v6.G_2.SUBS : v6.G_2.INAPP;
    }
}
