/*
 * Checks strings as bounded printable text, as fixed-length lowercase hex or as a single JSON
 * object, and reports failure as false or null instead of throwing.
 */
package app.net;

import kotlin.text.Charsets;

import org.json.JSONObject;
import org.json.JSONTokener;
import kotlin.text.StringsKt;

public abstract class InputValidators {
    /** Accepts non-blank text within the byte limit that has no control or bidi-override characters. */
    public static final boolean isValidText(int maxBytes, String text, boolean allowNewline) {
        if (!StringsKt.isBlank(text)) {
            byte[] bytes = text.getBytes(Charsets.UTF_8);
            // The limit counts UTF-8 bytes, so with a limit of 3 "aé" passes and "éé" (four bytes)
            // fails.
            if (bytes.length <= maxBytes) {
                for (int i = 0; i < text.length(); i++) {
                    char ch = text.charAt(i);
                    // Characters below 32 fail, except a newline when allowNewline is set, so a
                    // tab always fails; DEL (127) also fails.
                    if ((ch < 32 && (!allowNewline || ch != '\n')) || ch == 127) {
                        return false;
                    }
                    // These two ranges are the Unicode bidirectional embedding, override and
                    // isolate controls, U+202A to U+202E and U+2066 to U+2069.
                    if ('\u202a' <= ch && ch < '\u202f') {
                        return false;
                    }
                    if ('\u2066' <= ch && ch < '\u206a') {
                        return false;
                    }
                }
                return true;
            }
        }
        return false;
    }

    public static final boolean isHexOfLength(int length, String value) {
        if (value.length() == length) {
            for (int i = 0; i < value.length(); i++) {
                char ch = value.charAt(i);
                // Only '0' to '9' and 'a' to 'f' pass, so for length 4 "00ff" is accepted and
                // "00FF" is not.
                if (('0' > ch || ch >= ':') && ('a' > ch || ch >= 'g')) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public static final JSONObject parseJsonObject(int maxLength, String text) {
        JSONObject object;
        try {
            // A null text throws here and is caught, so it gives null like any other parse
            // failure.
            int length = text.length();
            if (1 <= length && length <= maxLength) {
                JSONTokener tokener = new JSONTokener(text);
                Object nextValue = tokener.nextValue();
                // A valid JSON value that is not an object, such as an array, still gives null.
                if (nextValue instanceof JSONObject) {
                    object = (JSONObject) nextValue;
                } else {
                    object = null;
                }
                // reject trailing content after the object
                if (tokener.nextClean() == 0) {
                    return object;
                }
                return null;
            }
            return null;
        } catch (Exception unused) {
            return null;
        }
    }
}
