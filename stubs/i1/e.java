// Stand-in for media3's seek-time converter (renamed), the member the tree implements.
package i1;

public interface e {
    /** The stream position for a time in microseconds. */
    long e(long timeUs);
}
