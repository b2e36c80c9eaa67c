// Stand-in for the ixrenix native deep-link decoder (Robolectric shadow of DeepLink.decode): turns the
// link's query parameters into the [endpoint] section of the config.
package com.torlanex.ixrenix;

import android.net.Uri;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(DeepLink.class)
public class ShadowDeepLink {
    @Implementation
    public static String decode(String link) {
        Uri uri = Uri.parse(link);
        if (uri.getQueryParameterNames().isEmpty()) {
            throw new IllegalArgumentException("Not a deep link: " + link);
        }
        StringBuilder toml = new StringBuilder("[endpoint]\n");
        for (String key : uri.getQueryParameterNames()) {
            String value = uri.getQueryParameter(key);
            toml.append(key).append(" = ").append(value.matches("-?\\d+|true|false|\\[.*]") ? value : "\"" + value + "\"").append('\n');
        }
        return toml.toString();
    }
}
