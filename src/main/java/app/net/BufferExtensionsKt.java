/*
 * Static helpers that append to a StringSink: a single character goes through the sink's own write
 * call, while text and arrays of content parts are passed on to BufferingSink after a cast.
 */
package app.net;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import output.BufferingSink;
import output.StringSink;

import java.util.Arrays;

public abstract class BufferExtensionsKt {
    public static final void appendVarargs(StringSink stringSink, Function1[] contentParts, Function1 contentPart) {
        Intrinsics.checkNotNullParameter(stringSink, "<this>");
        // Any other sink type fails here with IllegalStateException before the cast, so callers
        // must pass a BufferingSink.
        if (!(stringSink instanceof BufferingSink)) {
            throw new IllegalStateException("impossible");
        }
        ((BufferingSink) stringSink).appendParts(Arrays.copyOf(contentParts, contentParts.length), contentPart);
    }

    public static final void appendChar(StringSink stringSink, char ch) {
        Intrinsics.checkNotNullParameter(stringSink, "<this>");
        stringSink.write(String.valueOf(ch));
    }

    /**
     * Text and its content part are handed to BufferingSink.appendText unchanged.
     */
    public static final void appendString(StringSink stringSink, String text, Function1 contentPart) {
        Intrinsics.checkNotNullParameter(stringSink, "<this>");
        if (!(stringSink instanceof BufferingSink)) {
            throw new IllegalStateException("impossible");
        }
        ((BufferingSink) stringSink).appendText(text, contentPart);
    }
}
