/*
 * Exercises ChainedBitSet in each role its constructors give it: a linked bit bucket, an input
 * wrapper hiding a start offset, an output wrapper shifting seek positions, an index over a
 * SampleTable, a failure holder and an error timestamp writer.
 */
package app.runner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import app.bridge.Callback;
import app.bridge.Output;
import app.bridge.SampleTable;
import app.bridge.StreamReader;
import app.bridge.TrackOutput;

import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChainedBitSetTest {
	@Test
	public void bucketCountsAndGrowsAcrossNodes() {
		ChainedBitSet bucket = new ChainedBitSet(5);
		// 0b1011 sets bits 0, 1 and 3, so bit 1 reads true and bit 2 false.
		bucket.bits = 0b1011;
		assertTrue(bucket.isSet(1));
		assertFalse(bucket.isSet(2));
		// Bit 70 lies past this node and reads false; the cast that follows needs a second node
		// linked by then, and setting its bits to 1 marks bit 64 overall.
		assertFalse(bucket.isSet(70));
		((ChainedBitSet) bucket.next).bits = 1;
		assertEquals(2, bucket.countBitsBefore(2));
		// Before 65 the set bits are 0, 1, 3 and 64, giving 4; before 2 only bits 0 and 1 count.
		assertEquals(4, bucket.countBitsBefore(65));
		// The text shows the next node first, then "xx", then this node; clearing keeps both nodes
		// but zeroes them.
		assertEquals("1xx1011", bucket.toString());
		bucket.clearBits();
		assertEquals("0xx0", bucket.toString());
	}

	@Test
	public void offsetInputShiftsPositions() {
		StreamReader reader = new StreamReader(new byte[] {0, 1, 2, 3, 4, 5, 6, 7, 8, 9}, 1000);
		// An offset other than the reader's 1000 is refused.
		assertThrows(IllegalArgumentException.class, () -> new ChainedBitSet(reader, 1001));
		// Positions then count from 0 at that offset, not from 1000.
		ChainedBitSet input = new ChainedBitSet(reader, 1000);
		assertEquals(10, input.getLength());
		byte[] buffer = new byte[3];
		assertEquals(3, input.read(buffer, 0, 3));
		assertArrayEquals(new byte[] {0, 1, 2}, buffer);
		// Peeking 2 bytes from 3 moves only the peek position, to 5; resetPeek returns it to the
		// read position 3.
		input.peekFully(buffer, 0, 2);
		assertEquals(5, input.getPeekPosition());
		input.resetPeek();
		assertEquals(3, input.getPeekPosition());
		// Skipping 5 from 3 reaches 8, so the next two bytes are 8 and 9 and buffer[2] keeps the 2
		// from the first read.
		input.skipFully(5);
		assertEquals(8, input.getPosition());
		input.readFully(buffer, 0, 2);
		assertArrayEquals(new byte[] {8, 9, 2}, buffer);
		// At the end, with end allowed, readFullyOrEnd returns false, while readFully throws.
		assertFalse(input.readFullyOrEnd(buffer, 0, 1, true));
		assertThrows(UncheckedIOException.class, () -> input.readFully(buffer, 0, 1));
	}

	@Test
	public void outputShiftsTheSeekMap() {
		List<Object> seen = new ArrayList<>();
		TrackOutput track = new TrackOutput() {};
		Output inner = new Output() {
			public TrackOutput track(int id, int type) {
				seen.add(id);
				return track;
			}

			public void endTracks() {
				seen.add("end");
			}

			public void init(Callback seekMap) {
				seen.add(seekMap.seekPosition(50));
			}
		};
		ChainedBitSet output = new ChainedBitSet(1000L, inner, 7);
		assertSame(track, output.track(3, 1));
		output.endTracks();
		// The callback maps 50 to 5 and the wrapper adds its 1000, giving 1005.
		output.init(timeUs -> timeUs / 10);
		assertEquals(List.of(3, "end", 1005L), seen);
	}

	@Test
	public void segmentIndexReadsTheChunkTable() {
		SampleTable table = new SampleTable(new int[] {10, 20, 30}, new long[] {0, 10, 30}, new long[] {100, 100, 100}, new long[] {0, 100, 200});
		// For sample 2 the start and length are the 30 at index 2 of the second and first arrays,
		// and the flags the 100 of the third.
		ChainedBitSet index = new ChainedBitSet(table, 50L, 6);
		assertEquals(50, index.timeUsAt(1));
		assertEquals(1, index.findSampleIndex(60, 0));
		assertEquals(100, index.flagsAt(2, 0));
		assertEquals(30, index.getSeekPoints(2).start);
		assertEquals(30, index.getSeekPoints(2).length);
		assertEquals(3, index.getSampleCount(0));
		assertTrue(index.isSeekable());
	}

	@Test
	public void failureIsThrownOnceItsWindowEnds() throws Exception {
		ChainedBitSet holder = new ChainedBitSet(0L, null, 8);
		Exception first = new Exception("first");
		Exception second = new Exception("second");
		holder.recordFailure(first);
		// The clock moves on 100 ms, so the second call finds the first failure's window over.
		SystemClock.setCurrentTimeMillis(SystemClock.elapsedRealtime() + 100);
		// The held first exception is thrown, carrying the later one as suppressed.
		assertSame(first, assertThrows(Exception.class, () -> holder.recordFailure(second)));
		assertSame(second, first.getSuppressed()[0]);
	}

	@Test
	public void errorStoresTheTimestamp() {
		app.state.Holder state = new app.state.Holder();
		// Both forms write the constructor's long into the holder's AtomicLong on onError: 42 for
		// the state holder, 7 for the session holder.
		new ChainedBitSet(42L, state, 0).onError(null);
		assertEquals(42, ((AtomicLong) state.value).get());
		app.session.Holder session = new app.session.Holder();
		new ChainedBitSet(7L, session, 3).onError(null);
		assertEquals(7, ((AtomicLong) session.value).get());
	}
}
