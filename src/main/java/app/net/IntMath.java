/*
 * Adds two ints exactly: the sum is taken in long and narrowed to int, and any change on narrowing
 * means overflow and raises ArithmeticException.
 */
package app.net;

public abstract class IntMath {
    public static int checkedAddInt(int a, int b) {
        long sum = (long) a + b;
        long truncated = (int) sum;
        if (!(sum == truncated)) {
            throw new ArithmeticException("overflow: checkedAdd(" + a + ", " + b + ")");
        }
        return (int) truncated;
    }
}
