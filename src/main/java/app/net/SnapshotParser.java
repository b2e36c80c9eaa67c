/*
 * Checks a blocked-history snapshot text and wraps it in a NoticeSnapshot when it is valid.
 * Parsing goes through InputValidators.parseJsonObject with a limit of 524288. Events are checked
 * in order, and the first bad event rejects the whole snapshot. The same JSONArray that was
 * checked is handed to the snapshot.
 */
package app.net;

import app.ultra.NoticeSnapshot;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class SnapshotParser {
    /**
     * Reads a blocked-history snapshot: profile_scope (64 hex), generation (32 hex) and events,
     * each an object with an Integer or Long seq of 0 or more and, when present, string rule and
     * host. Returns null for anything else.
     */
    public static NoticeSnapshot parse(String json) {
        JSONObject root = json != null ? InputValidators.parseJsonObject(524288, json) : null;
        if (root == null) {
            return null;
        }
        Object scope = root.opt("profile_scope");
        Object generation = root.opt("generation");
        // optJSONArray gives null when events is missing or is not an array, and the check below
        // rejects that case.
        JSONArray events = root.optJSONArray("events");
        if (!(scope instanceof String) || !InputValidators.isHexOfLength(64, (String) scope)
                || !(generation instanceof String) || !InputValidators.isHexOfLength(32, (String) generation)
                || events == null) {
            return null;
        }
        for (int i = 0; i < events.length(); i++) {
            Object event = events.opt(i);
            if (!(event instanceof JSONObject)) {
                return null;
            }
            Object seq = ((JSONObject) event).opt("seq");
            // A Double such as 3.0 fails even though it is whole, and -1 fails the range check.
            if (!(seq instanceof Integer || seq instanceof Long) || ((Number) seq).longValue() < 0) {
                return null;
            }
            Object rule = ((JSONObject) event).opt("rule");
            Object host = ((JSONObject) event).opt("host");
            // JSONObject.NULL.equals also returns true for Java null, so an absent rule or host
            // passes just like an explicit JSON null.
            if (!(JSONObject.NULL.equals(rule) || rule instanceof String) || !(JSONObject.NULL.equals(host) || host instanceof String)) {
                return null;
            }
        }
        return new NoticeSnapshot((String) scope, (String) generation, events);
    }

    /** BlockNoticeController's name for parse. */
    public static NoticeSnapshot parseSnapshot(String json) {
        return parse(json);
    }
}
