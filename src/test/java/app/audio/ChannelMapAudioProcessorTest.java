/*
 * Exercises ChannelMapAudioProcessor by setting its fields directly: configure decides from
 * pendingChannelMap whether remapping is needed, and remap turns interleaved 16-bit frames into
 * frames of the mapped channels.
 */
package app.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.junit.Test;

import processing.AudioFormat;
import processing.UnhandledAudioFormatException;

public class ChannelMapAudioProcessorTest {
	static final AudioFormat STEREO = new AudioFormat(44100, 2, 2);

	@Test
	public void configureAcceptsOnlyChangingPcm16Maps() throws Exception {
		ChannelMapAudioProcessor processor = new ChannelMapAudioProcessor();
		// With no map yet, and then with an identity map, the format does not change, so configure
		// reports NOT_SET.
		assertSame(AudioFormat.NOT_SET, processor.configure(STEREO));
		processor.pendingChannelMap = new int[] {0, 1};
		assertSame(AudioFormat.NOT_SET, processor.configure(STEREO));
		processor.pendingChannelMap = new int[] {1};
		AudioFormat mono = processor.configure(STEREO);
		assertEquals(1, mono.channelCount);
		assertEquals(44100, mono.sampleRate);
		processor.pendingChannelMap = new int[] {2};
		// Index 2 names a channel that a two-channel input lacks; a format whose third argument is
		// 4 instead of STEREO's 2 is rejected as well.
		assertThrows(UnhandledAudioFormatException.class, () -> processor.configure(STEREO));
		processor.pendingChannelMap = new int[] {1};
		assertThrows(UnhandledAudioFormatException.class, () -> processor.configure(new AudioFormat(44100, 2, 4)));
	}

	@Test
	public void remapPicksTheMappedChannels() throws Exception {
		ChannelMapAudioProcessor processor = new ChannelMapAudioProcessor();
		processor.pendingChannelMap = new int[] {1, 1, 0};
		processor.inputAudioFormat = STEREO;
		// The map {1, 1, 0} yields a three-channel output; commitChannelMap makes it the map that
		// remap uses.
		processor.outputAudioFormat = processor.configure(STEREO);
		processor.commitChannelMap();
		ByteBuffer in = ByteBuffer.allocate(8).order(ByteOrder.nativeOrder());
		in.putShort((short) 1).putShort((short) 2).putShort((short) 3).putShort((short) 4).flip();
		processor.remap(in);
		ByteBuffer out = processor.outputBuffer;
		assertEquals(12, out.remaining());
		// Input frames (1, 2) and (3, 4) become (2, 2, 1) and (4, 4, 3): six shorts, 12 bytes,
		// with all 8 input bytes consumed.
		for (short expected : new short[] {2, 2, 1, 4, 4, 3}) assertEquals(expected, out.getShort());
		assertEquals(8, in.position());
		processor.reset();
		// After reset, remap no longer has what it needs and throws NullPointerException.
		assertThrows(NullPointerException.class, () -> processor.remap(in));
	}
}
