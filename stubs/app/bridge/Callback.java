// Stand-in for media3's SeekMap (renamed): where in the stream to start reading for a time.
package app.bridge;

public interface Callback {
    long seekPosition(long timeUs);
}
