package app.net;

import support.ServiceRegistry;
import text.HexDigits;

public abstract class UuidFormat {
    /**
     * Throws IllegalArgumentException naming the index and the character found. An index past the
     * end of text fails in charAt instead.
     */
    public static final void requireHyphenAt(int index, String text) {
        if (text.charAt(index) != '-') {
            StringBuilder message = ServiceRegistry.startMessage("Expected '-' (hyphen) at index ", index, ", but was '");
            message.append(text.charAt(index));
            message.append('\'');
            throw new IllegalArgumentException(message.toString());
        }
    }

    // Writes the bytes of value from startIndex up to endIndex (exclusive) as two hex characters each.
    public static final void encodeHexBytes(long value, byte[] dest, int offset, int startIndex, int endIndex) {
        // Byte positions count from the most significant byte, so startIndex 0 is bits 56-63. For
        // example, startIndex 0 and endIndex 2 write bytes 7 and 6 as four characters.
        int byteIndex = 7 - startIndex;
        int lastByteIndex = 8 - endIndex;
        // Writes nothing when endIndex <= startIndex.
        if (lastByteIndex <= byteIndex) {
            while (true) {
                // Each table entry packs two characters, the first in bits 8-15.
                int hexPair = HexDigits.table[(int) ((value >> (byteIndex << 3)) & 255)];
                int next = offset + 1;
                dest[offset] = (byte) (hexPair >> 8);
                offset += 2;
                dest[next] = (byte) hexPair;
                if (byteIndex == lastByteIndex) {
                    return;
                } else {
                    byteIndex--;
                }
            }
        }
    }
}
