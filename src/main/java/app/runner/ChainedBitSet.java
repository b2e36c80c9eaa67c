/*
 * Bundles several roles behind one pair of fields, with kind telling which role an instance plays.
 * As a bit set (kind 5), each instance holds 64 bits, and next links to the following word, which
 * is added on demand. As an offset reader (kind 7), it forwards input calls to a StreamReader and
 * reports positions minus bits. Other methods read a SampleTable, forward to an Output, publish
 * bits on error, or hold a pending exception and its deadline. Each method that uses next casts it
 * to its own role's type and fails if next holds something else.
 */
package app.runner;

import android.os.SystemClock;

import app.bridge.Callback;
import app.bridge.Output;
import app.bridge.SampleTable;
import app.bridge.Seeker;
import app.bridge.StreamReader;
import app.bridge.TrackOutput;
import app.connection.Preconditions;
import app.media.SeekPoint;
import app.segments.Index;
import app.source.Source;
import app.tasks.Input;
import app.util.Assertions;
import app.util.Util;
import app.wrap.Wrapper;

import java.util.concurrent.atomic.AtomicLong;

public final class ChainedBitSet implements Input, Index, Seeker, Output {
    // Selects the role of this instance, e.g. 5: chained bit set, 7: offset stream reader.
    public final int kind;
    /**
     * Its meaning depends on the role: the 64 bits of a word (bit i marks index i), an offset
     * taken off positions or sample times, a failure deadline in milliseconds, or the value
     * onError publishes.
     */
    public long bits;
    public Object next;

    public ChainedBitSet(long bits, Object next, int kind) {
        this.kind = kind;
        this.bits = bits;
        this.next = next;
    }

    /**
     * Counts set bits below index, recursing one word per 64. Example: bits 0b1011 with index 2
     * masks with 0b11 and gives 2; index 70 gives bitCount(bits) plus next.countBitsBefore(6).
     * Without a next word, an index of 64 or more counts the whole word, since 1L << 64 would wrap
     * to 1.
     */
    public int countBitsBefore(int index) {
        ChainedBitSet h = (ChainedBitSet) this.next;
        if (h == null) {
            return Long.bitCount(index >= 64
                    ? this.bits
                    : this.bits & ((1L << index) - 1L));
        }
        return index < 64
                ? Long.bitCount(this.bits & ((1L << index) - 1L))
                : Long.bitCount(this.bits) + h.countBitsBefore(index - 64);
    }

    /**
     * A read past the last word appends an empty word, so lookups grow the chain; isSet(130)
     * checks bit 2 of the third word.
     */
    public boolean isSet(int index) {
        if (index >= 64) {
            ChainedBitSet h = (ChainedBitSet) this.next;
            if (h == null) {
                h = new ChainedBitSet(5);
                this.next = h;
            }
            return h.isSet(index - 64);
        }
        return (this.bits & (1L << index)) != 0L;
    }

    /**
     * Zeros each word but keeps the links.
     */
    public void clearBits() {
        this.bits = 0L;
        ChainedBitSet h = (ChainedBitSet) this.next;
        if (h != null) {
            h.clearBits();
        }
    }

    /**
     * position is used as a sample index into the table's offsets and sizes.
     */
    @Override
    public final SeekPoint getSeekPoints(long position) {
        int i = (int) position;
        SampleTable sampleTable = (SampleTable) this.next;
        return new SeekPoint(sampleTable.offsets[i], sampleTable.sizes[i], null);
    }

    public ChainedBitSet(Object next, long bits, int kind) {
        this.kind = kind;
        this.next = next;
        this.bits = bits;
    }

    // Keeps the first failure and throws it, with later ones added as suppressed,
    // once 100 ms have passed since it was recorded.
    public void recordFailure(Exception failure) throws Exception {
        // Only the failure given on the call that reaches the deadline is added as suppressed;
        // calls before the deadline return untouched. Example: a first failure at 1000 ms sets
        // deadline 1100, a call at 1050 returns, and a call at 1120 attaches its failure and
        // throws the first. Clearing next before the throw lets the following failure open a new
        // window.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        if ((Exception) this.next == null) {
            this.next = failure;
            this.bits = 100L + elapsedRealtime;
        }
        if (elapsedRealtime >= this.bits) {
            Exception first = (Exception) this.next;
            if (first != failure) {
                first.addSuppressed(failure);
            }
            Exception pending = (Exception) this.next;
            this.next = null;
            throw pending;
        }
    }

    public ChainedBitSet(int kind) {
        this.kind = kind;
        switch (kind) {
            case 5:
                this.bits = 0;
                return;
            default:
                return;
        }
    }

    /**
     * Ignores the failure and stores bits into the AtomicLong of a holder: the state holder for
     * kind 0, the session holder for any other kind.
     */
    @Override
    public final void onError(Exception failure) {
        switch (this.kind) {
            case 0:
                ((AtomicLong) ((app.state.Holder) this.next).value).set(this.bits);
                return;
            default:
                ((AtomicLong) ((app.session.Holder) this.next).value).set(this.bits);
                return;
        }
    }

    /**
     * Subtracts bits from the stored time, and findSampleIndex adds it back before searching.
     * Example: bits 500 and timesUs[3] 2500 give 2000, and findSampleIndex(2000) searches for
     * 2500.
     */
    @Override
    public final long timeUsAt(long index) {
        return ((SampleTable) this.next).timesUs[(int) index] - this.bits;
    }

    @Override
    public final long findSampleIndex(long timeUs, long unused) {
        return Util.binarySearch(((SampleTable) this.next).timesUs, timeUs + this.bits, true);
    }

    @Override
    public final long flagsAt(long index, long unused) {
        return ((SampleTable) this.next).flags[(int) index];
    }

    @Override
    public final long getDurationUs(long from, long to) {
        return 0L;
    }

    @Override
    public final long getDurationUnset(long from, long to) {
        return -9223372036854775807L;
    }

    @Override
    public final TrackOutput track(int id, int type) {
        return ((Output) this.next).track(id, type);
    }

    @Override
    public void endTracks() {
        ((Output) this.next).endTracks();
    }

    /**
     * Positions are reported relative to the start held in bits: a reader at 1024 with start 1000
     * gives 24.
     */
    @Override
    public final long getLength() {
        return ((StreamReader) this.next).length - this.bits;
    }

    @Override
    public final boolean isSeekable() {
        return true;
    }

    @Override
    public final long getSampleCount(long unused) {
        return ((SampleTable) this.next).sampleCount;
    }

    @Override
    public final long getSampleCountAt(long from, long to) {
        return ((SampleTable) this.next).sampleCount;
    }

    @Override
    public final void peekFully(byte[] buffer, int offset, int length) {
        ((StreamReader) this.next).peekFullyOrEnd(buffer, offset, length, false);
    }

    @Override
    public final boolean peekFullyOrEnd(byte[] buffer, int offset, int length, boolean allowEndOfInput) {
        return ((StreamReader) this.next).peekFullyOrEnd(buffer, offset, length, allowEndOfInput);
    }

    @Override
    public final void advancePeek(int length) {
        ((StreamReader) this.next).advancePeek(length, false);
    }

    @Override
    public final void resetPeek() {
        ((StreamReader) this.next).peekOffset = 0;
    }

    @Override
    public final long getPeekPosition() {
        return ((StreamReader) this.next).getPeekPosition() - this.bits;
    }

    @Override
    public final long getPosition() {
        return ((StreamReader) this.next).position - this.bits;
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) {
        return ((StreamReader) this.next).read(buffer, offset, length);
    }

    @Override
    public final void readFully(byte[] buffer, int offset, int length) {
        ((StreamReader) this.next).readFullyOrEnd(buffer, offset, length, false);
    }

    @Override
    public final boolean readFullyOrEnd(byte[] buffer, int offset, int length, boolean allowEndOfInput) {
        return ((StreamReader) this.next).readFullyOrEnd(buffer, offset, length, allowEndOfInput);
    }

    @Override
    public final void skipFully(int length) {
        ((StreamReader) this.next).skipFully(length);
    }

    /**
     * The output receives a Wrapper built from this instance and the callback, not the callback
     * itself.
     */
    @Override
    public final void init(Callback callback) {
        Wrapper wrapper = new Wrapper(this, callback, callback);
        ((Output) this.next).init(wrapper);
    }

    public ChainedBitSet(StreamReader reader, long startPosition) {
        this.kind = 7;
        this.next = reader;
        // The reader must already be at or past startPosition, so positions never start negative.
        Assertions.checkArgument(reader.position >= startPosition);
        this.bits = startPosition;
    }

    /**
     * Zero because every reported position is already shifted by the start position.
     */
    @Override
    public final long getStartPosition() {
        return 0;
    }

    public ChainedBitSet(Source source) {
        this.kind = 2;
        Preconditions.checkNotNull(source);
        this.next = source;
    }

    /**
     * Prints later words first, joined by "xx" and unpadded; a low word 5 with next word 1 gives
     * "1xx101".
     */
    @Override
    public String toString() {
        switch (this.kind) {
            case 5:
                ChainedBitSet h = (ChainedBitSet) this.next;
                return h == null
                        ? Long.toBinaryString(this.bits)
                        : h.toString() + "xx" + Long.toBinaryString(this.bits);
            default:
                return super.toString();
        }
    }
}
