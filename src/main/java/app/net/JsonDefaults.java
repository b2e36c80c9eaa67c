/*
 * Supplies the fallback block-notice status: schema 1, nothing supported or accepted, and an empty
 * events array.
 */
package app.net;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonDefaults {
    /** The block-notice status that supports and accepts nothing; a new object on every call. */
    public static JSONObject defaultStatus() throws JSONException {
        return new JSONObject().put("schema_version", 1).put("supported", false).put("accepted", false).put("events", new JSONArray());
    }
}
