/*
 * Selects and reorders channels of interleaved two-byte samples. configure validates
 * pendingChannelMap against the input format, commitChannelMap makes it the active map, and remap
 * builds each output frame from the listed input channels, so remap needs a committed map. reset
 * clears both maps.
 */
package app.audio;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Objects;

public final class ChannelMapAudioProcessor extends processing.BaseAudioProcessor {
  public int[] pendingChannelMap;
  public int[] channelMap;
  
  @Override
  public final processing.AudioFormat configure(processing.AudioFormat inputAudioFormat) throws processing.UnhandledAudioFormatException {
    int[] pendingMap = this.pendingChannelMap;
    if (pendingMap == null)
      return processing.AudioFormat.NOT_SET; 
    if (inputAudioFormat.encoding == 2) {
      // Any length change counts as a change. With equal lengths, a map such as {1, 0} on stereo
      // input still changes the format, while {0, 1} returns NOT_SET.
      boolean changed = (inputAudioFormat.channelCount != pendingMap.length);
      for (int channel = 0; channel < pendingMap.length; channel++) {
        int source = pendingMap[channel];
        int inputChannels = inputAudioFormat.channelCount;
        if (source < inputChannels) {
          changed |= (source != channel);
        } else {
          throw new processing.UnhandledAudioFormatException(inputAudioFormat);
        } 
      } 
      if (changed) {
        return new processing.AudioFormat(inputAudioFormat.sampleRate, pendingMap.length, 2);
      } 
      return processing.AudioFormat.NOT_SET;
    } 
    throw new processing.UnhandledAudioFormatException(inputAudioFormat);
  }
  
  @Override
  public final void commitChannelMap() {
    this.channelMap = this.pendingChannelMap;
  }
  
  @Override
  public final void remap(ByteBuffer inputBuffer) {
    int[] map = Objects.requireNonNull(this.channelMap);
    int position = inputBuffer.position();
    int limit = inputBuffer.limit();
    // Output size is frames times output frame size: 400 input bytes at 4 bytes per frame is 100
    // frames, which at 6 output bytes per frame needs 600 bytes.
    ByteBuffer outputBuffer = replaceOutputBuffer(((limit - position) / this.inputAudioFormat.bytesPerFrame) * this.outputAudioFormat.bytesPerFrame);
    while (position < limit) {
      for (int source : map)
        outputBuffer.putShort(inputBuffer.getShort(source * 2 + position)); 
      position += this.inputAudioFormat.bytesPerFrame;
    } 
    ((Buffer) inputBuffer).position(limit);
    ((Buffer) outputBuffer).flip();
  }
  
  @Override
  public final void reset() {
    this.channelMap = null;
    this.pendingChannelMap = null;
  }
}
