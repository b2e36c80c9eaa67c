/*
 * Maps AudioManager's playback offload level for a format and attributes to an OffloadInfo. Level
 * 0 (not supported) yields OffloadInfo.NONE; any other level sets the media offload flag and
 * copies isExternallyRouted into playback offload support.
 */
package app.audio;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;

public abstract class OffloadSupport {
  public static OffloadInfo queryOffloadSupport(AudioFormat audioFormat, AudioAttributes audioAttributes, boolean isExternallyRouted) {
    int offloadSupport = AudioManager.getPlaybackOffloadSupport(audioFormat, audioAttributes);
    if (offloadSupport == 0)
      return OffloadInfo.NONE; 
    OffloadInfoBuilder builder = new OffloadInfoBuilder();
    // Gapless is reported only above SDK 32 with level 2, the gapless-supported level, so level 1
    // never reports it.
    boolean isGaplessSupported = (util.DeviceInfo.sdkInt > 32 && offloadSupport == 2);
    builder.mediaOffloadLevel = true;
    builder.isGaplessSupported = isGaplessSupported;
    builder.isPlaybackOffloadSupported = isExternallyRouted;
    return builder.build();
  }
}
