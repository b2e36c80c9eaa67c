package app.runner;

import O6.k_2;
import app.io.ByteString;
import kotlin.text.Charsets;

public abstract class ByteStringsKt {
    public static ByteString fromString(String $this$toByteString) {
        // Encodes as UTF-8. The source string is stored alongside the bytes in text.
        byte[] bytes = $this$toByteString.getBytes(Charsets.UTF_8);
        k_2.d("this as java.lang.String).getBytes(charset)", bytes);
        ByteString byteString = new ByteString(bytes);
        byteString.text = $this$toByteString;
        return byteString;
    }
}
