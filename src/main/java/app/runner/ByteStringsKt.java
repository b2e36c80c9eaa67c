/*
 * Encodes the text as UTF-8 bytes, wraps them in a ByteString, and keeps the original string on
 * that object alongside the bytes.
 */
package app.runner;

import kotlin.jvm.internal.Intrinsics;
import app.io.ByteString;
import kotlin.text.Charsets;

public abstract class ByteStringsKt {
    public static ByteString fromString(String text) {
        byte[] bytes = text.getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
        ByteString byteString = new ByteString(bytes);
        byteString.text = text;
        return byteString;
    }
}
