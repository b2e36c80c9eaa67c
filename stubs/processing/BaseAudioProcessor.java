// Stand-in for media3's BaseAudioProcessor (renamed hooks), called members only.
package processing;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public abstract class BaseAudioProcessor {
    public AudioFormat inputAudioFormat = AudioFormat.NOT_SET;
    public AudioFormat outputAudioFormat = AudioFormat.NOT_SET;
    public ByteBuffer outputBuffer = ByteBuffer.allocateDirect(0).order(ByteOrder.nativeOrder());

    /** Returns the output format, or NOT_SET when the processor would not change the audio. */
    public abstract AudioFormat configure(AudioFormat inputAudioFormat) throws UnhandledAudioFormatException;

    public void commitChannelMap() {
    }

    public abstract void remap(ByteBuffer inputBuffer);

    public void reset() {
    }

    /** Hands out an empty output buffer of at least size bytes, reusing the last one when it is big enough. */
    public final ByteBuffer replaceOutputBuffer(int size) {
        if (outputBuffer.capacity() < size) {
            outputBuffer = ByteBuffer.allocateDirect(size).order(ByteOrder.nativeOrder());
        } else {
            outputBuffer.clear();
        }
        return outputBuffer;
    }
}
