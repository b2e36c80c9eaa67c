/*
 * compare casts both arguments to Pair and compares their first values with compareTo, so both
 * firsts must be non-null and comparable with each other.
 */
package app.vpn2;

import java.util.Comparator;
import kotlin.Pair;

/** Merged compareBy comparators; kind 6 orders pairs by their first value (VpnRouteChecker's ranges). */
public final class RangeComparator implements Comparator {
    public final int kind;

    public RangeComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        return ((Comparable) ((Pair) a).getFirst()).compareTo(((Pair) b).getFirst());
    }
}
