// Stand-in for media3's RangedUri (renamed): a byte range of a resource.
package app.media;

public final class SeekPoint {
    public final long start;
    public final long length;
    public final String ref;

    public SeekPoint(long start, long length, String ref) {
        this.start = start;
        this.length = length;
        this.ref = ref;
    }
}
