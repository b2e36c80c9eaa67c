// Stand-in for media3's DashSegmentIndex (renamed), the members the tree implements.
package app.segments;

import app.media.SeekPoint;

public interface Index {
    /** The byte range of a segment. */
    SeekPoint getSeekPoints(long segmentNum);

    long timeUsAt(long segmentNum);

    long findSampleIndex(long timeUs, long periodDurationUs);

    long flagsAt(long segmentNum, long periodDurationUs);

    long getDurationUs(long periodDurationUs, long nowUnixTimeUs);

    long getDurationUnset(long periodDurationUs, long nowUnixTimeUs);

    long getSampleCount(long periodDurationUs);

    long getSampleCountAt(long periodDurationUs, long nowUnixTimeUs);

    long getStartPosition();

    boolean isSeekable();
}
