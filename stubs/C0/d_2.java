// Stand-in for Play Billing's UserChoiceDetails (renamed: Y the original JSON, Z its products).
package C0;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class d_2 {
    public final Object Y;
    public final Object Z;

    public d_2(String originalJson) throws JSONException {
        JSONObject json = new JSONObject(originalJson);
        ArrayList products = new ArrayList();
        JSONArray list = json.optJSONArray("products");
        for (int index = 0; list != null && index < list.length(); index++) {
            JSONObject product = list.getJSONObject(index);
            products.add(new J2.q_2(product.getString("id"), product.getString("type"), product.optString("offerToken", null)));
        }
        Y = json;
        Z = products;
    }
}
