/*
 * Clamps int and long values into closed ranges and builds half-open int ranges.
 */
package app.runner;

import app.ranges.IntRange;

public abstract class RangesKt {
    /**
     * Throws whenever the minimum exceeds the maximum, before looking at value; otherwise clamps,
     * so coerceIn(12, 0, 10) returns 10.
     */
    public static int coerceIn(int value, int minimumValue, int maximumValue) {
        if (minimumValue > maximumValue) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + maximumValue + " is less than minimum " + minimumValue + ".");
        } else if (value < minimumValue) {
            return minimumValue;
        } else {
            if (value > maximumValue) {
                return maximumValue;
            }
            return value;
        }
    }

    public static long coerceIn(long value, long minimumValue, long maximumValue) {
        if (minimumValue > maximumValue) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + maximumValue + " is less than minimum " + minimumValue + ".");
        } else if (value < minimumValue) {
            return minimumValue;
        } else {
            if (value > maximumValue) {
                return maximumValue;
            }
            return value;
        }
    }

    public static long coerceAtLeastZero(long value) {
        return value < 0 ? 0 : value;
    }

    /**
     * Excludes end by building start..end-1; an end equal to Integer.MIN_VALUE returns the empty
     * range because end - 1 would overflow. rangeUntil(2, 5) covers 2, 3 and 4.
     */
    public static IntRange rangeUntil(int start, int end) {
        if (end <= Integer.MIN_VALUE) {
            return IntRange.EMPTY;
        }
        return new IntRange(start, end - 1, 1);
    }
}
