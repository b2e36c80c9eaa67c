// Stand-in for media3's DefaultExtractorInput (renamed), called members only: reads and peeks the bytes it is given.
package app.bridge;

import java.io.EOFException;
import java.io.UncheckedIOException;

public final class StreamReader {
    public final byte[] data;
    /** The stream position of data[0]. */
    public final long start;
    public final long length;
    public long position;
    public int peekOffset;

    public StreamReader(byte[] data, long start) {
        this.data = data;
        this.start = start;
        this.length = start + data.length;
        this.position = start;
    }

    /** Bytes that can be taken from at, up to want; -1 at the end of input, and an EOFException past it when that is not allowed. */
    private int take(long at, int want, boolean allowEnd) {
        if (at + want <= length) {
            return want;
        }
        if (allowEnd && at == length) {
            return -1;
        }
        // This stub wraps the EOFException in an UncheckedIOException, while media3's
        // DefaultExtractorInput throws the checked EOFException itself.
        throw new UncheckedIOException(new EOFException());
    }

    public int read(byte[] target, int offset, int length) {
        int count = (int) Math.min(length, this.length - position);
        if (count <= 0) {
            return length == 0 ? 0 : -1;
        }
        System.arraycopy(data, (int) (position - start), target, offset, count);
        skipFully(count);
        return count;
    }

    public boolean readFullyOrEnd(byte[] target, int offset, int length, boolean allowEnd) {
        if (take(position, length, allowEnd) < 0) {
            return false;
        }
        System.arraycopy(data, (int) (position - start), target, offset, length);
        skipFully(length);
        return true;
    }

    public void skipFully(int length) {
        take(position, length, false);
        position += length;
        peekOffset = Math.max(0, peekOffset - length);
    }

    public boolean peekFullyOrEnd(byte[] target, int offset, int length, boolean allowEnd) {
        long at = getPeekPosition();
        if (!advancePeek(length, allowEnd)) {
            return false;
        }
        System.arraycopy(data, (int) (at - start), target, offset, length);
        return true;
    }

    public boolean advancePeek(int length, boolean allowEnd) {
        if (take(getPeekPosition(), length, allowEnd) < 0) {
            return false;
        }
        peekOffset += length;
        return true;
    }

    public long getPeekPosition() {
        return position + peekOffset;
    }
}
