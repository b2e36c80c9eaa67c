// Stand-in for okio's ByteString (renamed): immutable bytes with their cached UTF-8 text.
package app.io;

public class ByteString {
    public final byte[] data;
    public String text;

    public ByteString(byte[] data) {
        this.data = data;
    }
}
