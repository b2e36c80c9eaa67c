// Stand-in for kotlinx-datetime's AbstractDateTimeFormatBuilder (renamed): a format builder that also takes nested parts.
package output;

import content.ContentPart;

public interface BufferingSink extends StringSink {
    void appendParts(ContentPart[] alternatives, ContentPart primary);

    void appendText(String ifZero, ContentPart format);
}
