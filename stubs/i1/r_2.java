// Stand-in for media3's FlacStreamMetadata (renamed), called members only.
package i1;

public final class r_2 {
    /** The sample rate. */
    public final int e;
    /** The total number of samples. */
    public final long j;

    public r_2(int sampleRate, long totalSamples) {
        this.e = sampleRate;
        this.j = totalSamples;
    }
}
