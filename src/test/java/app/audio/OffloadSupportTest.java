/*
 * Checks both offload queries against Robolectric's ShadowAudioSystem, which answers with the
 * support level set for one format and attributes pair.
 */
package app.audio;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioSystem;

@RunWith(RobolectricTestRunner.class)
public class OffloadSupportTest {
	/**
	 * An MP3 format at 48 kHz in stereo with default attributes; the shadow matches on this exact
	 * pair.
	 */
	final AudioFormat format = new AudioFormat.Builder().setEncoding(AudioFormat.ENCODING_MP3).setSampleRate(48000)
			.setChannelMask(AudioFormat.CHANNEL_OUT_STEREO).build();
	final AudioAttributes attributes = new AudioAttributes.Builder().build();

	@Test
	public void gaplessNeedsSupportLevelTwo() {
		// With no level set, the shared OffloadInfo.NONE instance is returned.
		assertSame(OffloadInfo.NONE, OffloadSupport.queryOffloadSupport(format, attributes, true));
		ShadowAudioSystem.setOffloadPlaybackSupport(format, attributes, AudioManager.PLAYBACK_OFFLOAD_SUPPORTED);
		// At PLAYBACK_OFFLOAD_SUPPORTED both offload flags are true, but gapless stays false.
		OffloadInfo info = OffloadSupport.queryOffloadSupport(format, attributes, true);
		assertTrue(info.mediaOffloadLevel && info.isPlaybackOffloadSupported);
		assertFalse(info.isGaplessSupported);
		ShadowAudioSystem.setOffloadPlaybackSupport(format, attributes, AudioManager.PLAYBACK_OFFLOAD_GAPLESS_SUPPORTED);
		// Only the gapless level sets isGaplessSupported, here even with the third argument false.
		assertTrue(OffloadSupport.queryOffloadSupport(format, attributes, false).isGaplessSupported);
	}

	@Test
	public void legacyQueryNeverReportsGapless() {
		// The legacy query reports offload at the gapless level, yet keeps isGaplessSupported
		// false.
		assertSame(OffloadInfo.NONE, LegacyOffloadSupport.queryOffloadSupport(format, attributes, true));
		ShadowAudioSystem.setOffloadPlaybackSupport(format, attributes, AudioManager.PLAYBACK_OFFLOAD_GAPLESS_SUPPORTED);
		OffloadInfo info = LegacyOffloadSupport.queryOffloadSupport(format, attributes, true);
		assertTrue(info.mediaOffloadLevel && info.isPlaybackOffloadSupported);
		assertFalse(info.isGaplessSupported);
	}
}
