// Stand-in for in_app_purchase's Pigeon PlatformUserChoiceDetails (renamed).
package v6;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class V_2 {
    public final String originalExternalTransactionId;
    public final String externalTransactionToken;
    public final ArrayList<W_2> products;

    public V_2(String originalExternalTransactionId, String externalTransactionToken, ArrayList<W_2> products) {
        this.originalExternalTransactionId = originalExternalTransactionId;
        this.externalTransactionToken = externalTransactionToken;
        this.products = products;
    }

    List<Object> toList() {
        return Arrays.asList(originalExternalTransactionId, externalTransactionToken, products);
    }
}
