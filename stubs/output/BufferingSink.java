// Stand-in for kotlinx-datetime's AbstractDateTimeFormatBuilder (renamed): a format builder that also takes nested parts.
package output;

import kotlin.jvm.functions.Function1;

public interface BufferingSink extends StringSink {
    void appendParts(Function1[] alternatives, Function1 primary);

    void appendText(String ifZero, Function1 format);
}
