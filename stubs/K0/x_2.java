// Stand-in for media3's Util (renamed), called members only.
package K0;

public final class x_2 {
    /** The value brought into [min, max]. */
    public static long k(long value, long min, long max) {
        return Math.max(min, Math.min(value, max));
    }
}
