package app.net;

import O6.k_2;
import content.ContentPart;
import output.BufferingSink;
import output.StringSink;

import java.util.Arrays;

public abstract class BufferExtensionsKt {
    /**
     * The array is copied before it is passed on, so later changes by the caller do not reach the
     * sink.
     */
    public static final void appendVarargs(StringSink stringSink, ContentPart[] contentParts, ContentPart contentPart) {
        k_2.e("<this>", stringSink);
        // Only a BufferingSink accepts parts. Any other StringSink throws IllegalStateException.
        if (!(stringSink instanceof BufferingSink)) {
            throw new IllegalStateException("impossible");
        }
        ((BufferingSink) stringSink).appendParts(Arrays.copyOf(contentParts, contentParts.length), contentPart);
    }

    public static final void appendChar(StringSink stringSink, char c) {
        k_2.e("<this>", stringSink);
        // The char is written as a one-character String.
        stringSink.write(String.valueOf(c));
    }

    public static final void appendString(StringSink stringSink, String str, ContentPart contentPart) {
        k_2.e("<this>", stringSink);
        // Same restriction as appendVarargs: only a BufferingSink is accepted.
        if (!(stringSink instanceof BufferingSink)) {
            throw new IllegalStateException("impossible");
        }
        ((BufferingSink) stringSink).appendText(str, contentPart);
    }
}
