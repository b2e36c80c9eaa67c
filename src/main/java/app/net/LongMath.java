/*
 * Long arithmetic helpers: overflow-checked addition, division with a chosen RoundingMode, a
 * binary GCD and a multiply that saturates instead of wrapping. gcdLong relies on Preconditions to
 * reject negative inputs.
 */
package app.net;

import java.math.RoundingMode;
import java.util.Objects;

public abstract class LongMath {
    public static long checkedAddLong(long a, long b) {
        long sum = a + b;
        // No overflow when the operands' signs differ or the sum keeps the sign of a.
        int noOverflow = 0 | ((a ^ sum) >= 0 ? 1 : 0);
        if ((a ^ b) < 0) {
            noOverflow = 1;
        }
        if (noOverflow != 0) {
            return sum;
        }
        // Example: Long.MAX_VALUE + 1 wraps to Long.MIN_VALUE, whose sign differs from a while
        // both operands are positive, so this line is reached.
        throw new ArithmeticException("overflow: checkedAdd(" + a + ", " + b + ")");
    }

    /**
     * Starts from Java's truncating division and moves the quotient one step away from zero only
     * when the mode asks for it; a zero b throws ArithmeticException from the division.
     */
    public static long divideRounding(long a, long b, RoundingMode roundingMode) {
        Objects.requireNonNull(roundingMode);
        long quotient = a / b;
        // An exact division needs no rounding under any mode, UNNECESSARY included.
        if (a - (b * quotient) == 0) {
            return quotient;
        }
        // +1 or -1, the sign of the exact result
        int signum = ((int) ((a ^ b) >> 63)) | 1;
        switch (roundingMode) {
            case UNNECESSARY:
                if (a - (b * quotient) != 0) {
                    throw new ArithmeticException("mode was UNNECESSARY, but rounding was necessary");
                }
                return quotient;
            case DOWN:
                return quotient;
            case FLOOR:
                // Truncation already rounds positive results down, so only a negative result
                // steps, e.g. -7 / 2 goes from -3 to -4.
                if (signum < 0) break;
                return quotient;
            case UP:
                break;
            case CEILING:
                // Truncation already rounds negative results up, so only a positive result steps,
                // e.g. 7 / 2 goes from 3 to 4.
                if (signum > 0) break;
                return quotient;
            case HALF_DOWN:
            case HALF_UP:
            case HALF_EVEN: {
                long absRemainder = Math.abs(a - (b * quotient));
                // Compares the remainder with the rest of |b|: negative means below half, zero an
                // exact tie, positive above. Example: a = 7, b = 2 gives quotient 3, remainder 1
                // and diffToHalf 1 - 1 = 0.
                long diffToHalf = absRemainder - (Math.abs(b) - absRemainder);
                if (diffToHalf == 0) {
                    // On a tie HALF_DOWN keeps the quotient, HALF_UP always steps, and HALF_EVEN
                    // keeps it only when it is even; for 7 / 2 the quotient 3 is odd, so HALF_EVEN
                    // gives 4.
                    if (roundingMode != RoundingMode.HALF_UP && (roundingMode != RoundingMode.HALF_EVEN || (1 & quotient) == 0)) {
                        return quotient;
                    }
                } else if (diffToHalf <= 0) {
                    return quotient;
                }
                break;
            }
            default:
                throw new AssertionError();
        }
        // Each case that breaks out of the switch lands here and moves one unit in the direction
        // of the exact result's sign.
        quotient += signum;
        return quotient;
    }

    // Binary GCD of two non-negative values.
    public static long gcdLong(long a, long b) {
        Preconditions.checkNonNegative("a", a);
        Preconditions.checkNonNegative("b", b);
        // A zero input returns the other value, so gcd(0, 0) is 0.
        if (a == 0) {
            return b;
        }
        if (b == 0) {
            return a;
        }
        // Factors of two are stripped from both values; the shared count min(aZeros, bZeros) is
        // restored by the final shift.
        int aZeros = Long.numberOfTrailingZeros(a);
        long x = a >> aZeros;
        int bZeros = Long.numberOfTrailingZeros(b);
        long y = b >> bZeros;
        while (x != y) {
            long delta = x - y;
            // Without branching, minDelta is delta when negative and 0 otherwise, so y becomes
            // min(x, y) and x becomes |x - y| with its twos removed. Example: x = 3, y = 9 gives y
            // = 3 and x = 6 >> 1 = 3, ending the loop.
            long minDelta = (delta >> 63) & delta;
            long absDelta = (delta - minDelta) - minDelta;
            y = y + minDelta;
            x = absDelta >> Long.numberOfTrailingZeros(absDelta);
        }
        // Example: gcd(12, 18) reduces 3 and 9 to 3, then shifts left by min(2, 1) = 1 to give 6.
        return x << Math.min(aZeros, bZeros);
    }

    // Multiplies, returning Long.MAX_VALUE or Long.MIN_VALUE on overflow.
    public static long saturatedMultiply(long a, long b) {
        // The summed leading zeros of a, ~a, b and ~b bound the product's width; above 65 the
        // product always fits in a long.
        int zeros = Long.numberOfLeadingZeros(a);
        int zerosA = Long.numberOfLeadingZeros(~a) + zeros;
        int zerosAB = Long.numberOfLeadingZeros(b) + zerosA;
        int totalZeros = Long.numberOfLeadingZeros(~b) + zerosAB;
        if (totalZeros > 65) {
            return a * b;
        }
        // Adding 1 when the signs differ wraps Long.MAX_VALUE to Long.MIN_VALUE, so saturated has
        // the sign of the true product.
        long saturated = Long.MAX_VALUE + ((a ^ b) >>> 63);
        boolean aNegative = a < 0;
        int fewZeros = totalZeros < 64 ? 1 : 0;
        int bIsMin = b == Long.MIN_VALUE ? 1 : 0;
        // Fewer than 64 total zeros always overflows, as does a negative a times Long.MIN_VALUE;
        // the remaining cases at 64 or 65 are checked by dividing back.
        boolean overflows = (fewZeros != 0) | (aNegative & (bIsMin != 0));
        if (overflows) {
            return saturated;
        }
        long product = a * b;
        // If dividing the wrapped product by a does not give back b, the multiply overflowed.
        return (a == 0 || product / a == b) ? product : saturated;
    }
}
