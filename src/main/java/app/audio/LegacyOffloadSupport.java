/*
 * Asks AudioManager whether offloaded playback works for the format and attributes. If not, it
 * returns OffloadInfo.NONE; otherwise it returns an OffloadInfo with the media offload flag set
 * and playback offload support copied from isExternallyRouted.
 */
package app.audio;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;

public abstract class LegacyOffloadSupport {
  public static OffloadInfo queryOffloadSupport(AudioFormat audioFormat, AudioAttributes audioAttributes, boolean isExternallyRouted) {
    if (!AudioManager.isOffloadedPlaybackSupported(audioFormat, audioAttributes))
      return OffloadInfo.NONE; 
    OffloadInfoBuilder builder = new OffloadInfoBuilder();
    builder.mediaOffloadLevel = true;
    builder.isPlaybackOffloadSupported = isExternallyRouted;
    return builder.build();
  }
}
