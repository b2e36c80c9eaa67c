/*
 * Converts the seed between bytes and Base64 text with the JDK basic codec, so decoding the output
 * of encode gives back the same bytes.
 */
package app.net;

import java.util.Base64;

/** The stored seed as text: standard Base64. */
public final class ByteCodec {
    // Null when the text is not Base64.
    public static byte[] decode(String text) {
        try {
            // The basic decoder rejects line breaks and URL-safe characters such as '-' and '_',
            // so such text lands in the null path.
            return Base64.getDecoder().decode(text);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static String encode(byte[] bytes) {
        return Base64.getEncoder().encodeToString(bytes);
    }
}
