// Stand-in for Kotlin's RangesKt.until (renamed).
package app.runner;

import ranges.IntSpan;

public final class IntRanges {
    private IntRanges() {
    }

    public static IntSpan between(int from, int untilExclusive) {
        // At Integer.MIN_VALUE this wraps to Integer.MAX_VALUE, where Kotlin returns an empty
        // range.
        return new IntSpan(from, untilExclusive - 1);
    }
}
