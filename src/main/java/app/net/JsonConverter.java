/*
 * Walks a parsed org.json tree recursively and rebuilds it from plain Java maps and lists, so the
 * result holds no org.json container or sentinel. Map key order follows the object's key iterator,
 * and LinkedHashMap keeps that order.
 */
package app.net;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Turns parsed JSON into the values Flutter's standard codec carries: objects become maps, arrays
 * lists, JSON null null; strings, numbers and booleans stay as they are.
 */
public final class JsonConverter {
    private JsonConverter() {
    }

    /**
     * A null argument falls through to the final line and comes back as null. Any other JSONObject
     * comes back as a Map.
     */
    public static Object toValue(JSONObject object) {
        return convert(object);
    }

    static Object convert(Object value) {
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            Map<String, Object> map = new LinkedHashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext();) {
                String key = keys.next();
                // opt returns JSONObject.NULL for a JSON null, and the base case turns that into
                // Java null. The recursion is as deep as the nesting.
                map.put(key, convert(object.opt(key)));
            }
            return map;
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>(array.length());
            for (int i = 0; i < array.length(); i++) {
                list.add(convert(array.opt(i)));
            }
            return list;
        }
        // This is the leaf case. The NULL sentinel becomes null, and a String, Number or Boolean
        // is returned as the same object.
        return value == JSONObject.NULL ? null : value;
    }
}
