/*
 * Turns a map of package names to numeric values into a compact JSON object string, dropping
 * entries that fail validation.
 */
package app.ultra;

import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

public abstract class ExtrasEncoder {
    public static final Regex packageNamePattern = new Regex("^[A-Za-z][A-Za-z0-9_]*(\\.[A-Za-z][A-Za-z0-9_]*)+$");
    public static final Regex numericPattern = new Regex("^[1-9][0-9]{0,17}$");

    public static String encodeExtras(String ownPackage, Map extras) throws JSONException {
        String empty = "";
        if (extras == null) {
            return empty;
        }
        JSONObject encoded = new JSONObject();
        for (Map.Entry entry : (Set<Map.Entry>) extras.entrySet()) {
            Object key = entry.getKey();
            Object value = entry.getValue();
            // Stops after 512 accepted entries; skipped entries do not count toward the cap.
            if (encoded.length() == 512) {
                break;
            }
            // Entries whose key is not a String are skipped, while values of any type are
            // converted with toString.
            String keyText = key instanceof String ? (String) key : null;
            if (keyText != null) {
                String packageName = StringsKt.trim(keyText).toString();
                if (packageName == null || value == null) {
                    continue;
                }
                String valueText = value.toString();
                if (valueText != null) {
                    String number = StringsKt.trim(valueText).toString();
                    // Keeps a key only if it is a dotted package name of at most 255 characters
                    // other than ownPackage, and a value only if it is a positive integer of 1 to
                    // 18 digits with no leading zero; e.g. key " a.b " with value " 42 " becomes
                    // "a.b":"42", while values 0 or 042 are dropped.
                    if (number == null || packageName.equals(ownPackage) || packageName.length() > 255 || !packageNamePattern.matches(packageName) || !numericPattern.matches(number)) {
                        continue;
                    }
                    encoded.put(packageName, number);
                }
            }
        }
        // A null map, or one with no valid entries, yields the empty string rather than "{}".
        if (encoded.length() != 0) {
            empty = encoded.toString();
        }
        return empty;
    }
}
