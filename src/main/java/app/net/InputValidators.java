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
            if (bytes.length <= maxBytes) {
                for (int i2 = 0; i2 < text.length(); i2++) {
                    char charAt = text.charAt(i2);
                    if ((charAt < 32 && (!allowNewline || charAt != '\n')) || charAt == 127) {
                        return false;
                    }
                    if ('\u202a' <= charAt && charAt < 8239) {
                        return false;
                    }
                    if ('\u2066' <= charAt && charAt < 8298) {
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
            for (int i2 = 0; i2 < value.length(); i2++) {
                char charAt = value.charAt(i2);
                if (('0' > charAt || charAt >= ':') && ('a' > charAt || charAt >= 'g')) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public static final JSONObject parseJsonObject(int maxLength, String text) {
        JSONObject jSONObject;
        try {
            int length = text.length();
            if (1 <= length && length <= maxLength) {
                JSONTokener jSONTokener = new JSONTokener(text);
                Object nextValue = jSONTokener.nextValue();
                if (nextValue instanceof JSONObject) {
                    jSONObject = (JSONObject) nextValue;
                } else {
                    jSONObject = null;
                }
                // reject trailing content after the object
                if (jSONTokener.nextClean() == 0) {
                    return jSONObject;
                }
                return null;
            }
            return null;
        } catch (Exception unused) {
            return null;
        }
    }
}
