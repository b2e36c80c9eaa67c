// Stand-in for in_app_purchase's Pigeon PlatformUserChoiceProduct (renamed).
package v6;

import java.util.Arrays;
import java.util.List;

public class W_2 {
    public final String id;
    public final String offerToken;
    public final G_2 type;

    public W_2(String id, String offerToken, G_2 type) {
        this.id = id;
        this.offerToken = offerToken;
        this.type = type;
    }

    List<Object> toList() {
        return Arrays.asList(id, offerToken, type);
    }
}
