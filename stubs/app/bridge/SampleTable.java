// Stand-in for media3's ChunkIndex (renamed), called members only.
package app.bridge;

public final class SampleTable {
    public final int sampleCount;
    public final int[] sizes;
    public final long[] offsets;
    /** Per-chunk durations. */
    public final long[] flags;
    public final long[] timesUs;

    /**
     * Unlike media3's ChunkIndex, this stub derives no total durationUs from the last chunk's time
     * and duration.
     */
    public SampleTable(int[] sizes, long[] offsets, long[] flags, long[] timesUs) {
        this.sampleCount = sizes.length;
        this.sizes = sizes;
        this.offsets = offsets;
        this.flags = flags;
        this.timesUs = timesUs;
    }
}
