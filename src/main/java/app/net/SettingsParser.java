/*
 * Checks a JSON block-notice configuration field by field and builds a BlockNoticeConfiguration
 * only when every check passes. Any failure returns null rather than throwing. Strings are read
 * through text, which maps absent and non-string values to null, so the null checks below cover
 * both cases.
 */
package app.net;

import app.ultra.BlockNoticeConfiguration;

import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;

public abstract class SettingsParser {
    /**
     * Reads a block-notice configuration in its toJson form (schema_version 1). Returns null when
     * the object is absent or any field is missing, of another type or malformed.
     */
    public static BlockNoticeConfiguration parseSettings(JSONObject json) {
        // areEqual compares with equals. A schema_version parsed as Integer 1 passes, while 1.0 or
        // the string "1" fail.
        if (json == null || !Intrinsics.areEqual(json.opt("schema_version"), Integer.valueOf(1))) {
            return null;
        }
        String ownerEpoch = text(json, "owner_epoch");
        String authBinding = text(json, "auth_binding");
        String payloadSha256 = text(json, "payload_sha256");
        String commandNonce = text(json, "command_nonce");
        String serviceId = text(json, "service_id");
        String permission = text(json, "permission");
        String title = text(json, "title");
        String body = text(json, "body");
        String actionTitle = text(json, "action_title");
        // enabled is read as a raw Object, so a string "true" fails the Boolean check instead of
        // being coerced.
        Object enabled = json.opt("enabled");
        // The identity tokens are lowercase hex: 64 characters each, and 32 for the nonce.
        if (ownerEpoch == null || !InputValidators.isHexOfLength(64, ownerEpoch)
                || authBinding == null || !InputValidators.isHexOfLength(64, authBinding)
                || payloadSha256 == null || !InputValidators.isHexOfLength(64, payloadSha256)
                || commandNonce == null || !InputValidators.isHexOfLength(32, commandNonce)
                || !(enabled instanceof Boolean)
                || !"authorized".equals(permission) && !"denied".equals(permission) && !"unknown".equals(permission)) {
            return null;
        }
        // The texts are shown in the notice: no control or direction-override characters, and
        // only the body may span lines.
        if (serviceId == null || !InputValidators.isValidText(256, serviceId, false)
                || title == null || !InputValidators.isValidText(256, title, false)
                || body == null || !InputValidators.isValidText(1024, body, true)
                || actionTitle == null || !InputValidators.isValidText(128, actionTitle, false)) {
            // After this point, permission is one of "authorized", "denied" or "unknown", and
            // every text has passed its length and character check.
            return null;
        }
        return new BlockNoticeConfiguration(ownerEpoch, authBinding, payloadSha256, commandNonce, serviceId,
                (Boolean) enabled, permission, title, body, actionTitle);
    }

    /** The connect command's name for parseSettings. */
    public static BlockNoticeConfiguration parseBlockNotice(JSONObject json) {
        // Delegates unchanged, so both names accept and reject exactly the same input.
        return parseSettings(json);
    }

    private static String text(JSONObject json, String key) {
        Object value = json.opt(key);
        // A missing key, a JSON null and a number all give null here.
        return value instanceof String ? (String) value : null;
    }
}
