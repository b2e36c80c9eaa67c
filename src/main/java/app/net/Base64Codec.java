/*
 * Stateless wrapper around the JDK basic Base64 encoder. For example, 5 bytes encode to 8
 * characters, the last of which is padding.
 */
package app.net;

import java.util.Base64;

/** Base64 of the refresh signature, standard alphabet with padding and no line breaks. */
public final class Base64Codec {
    public static String encode(byte[] bytes) {
        return Base64.getEncoder().encodeToString(bytes);
    }
}
