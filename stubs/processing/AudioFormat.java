// Stand-in for media3's AudioProcessor.AudioFormat (renamed), called members only.
package processing;

public final class AudioFormat {
    public static final AudioFormat NOT_SET = new AudioFormat(-1, -1, -1);

    public final int sampleRate;
    public final int channelCount;
    public final int encoding;
    public final int bytesPerFrame;

    public AudioFormat(int sampleRate, int channelCount, int encoding) {
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
        this.encoding = encoding;
        // android.media.AudioFormat encodings: 3 is 8-bit PCM, 2 is 16-bit, 4 is float; others have no frame size.
        int bytesPerSample = encoding == 3 ? 1 : encoding == 2 ? 2 : encoding == 4 ? 4 : -1;
        this.bytesPerFrame = bytesPerSample < 0 ? -1 : bytesPerSample * channelCount;
    }

    @Override
    public String toString() {
        return "AudioFormat[sampleRate=" + sampleRate + ", channelCount=" + channelCount + ", encoding=" + encoding + "]";
    }
}
