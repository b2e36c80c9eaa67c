// Stand-in for Kotlin's NoWhenBranchMatchedException (renamed).
package A6;

public final class c_2 extends RuntimeException {
    public c_2(int unusedA, int unusedB) {
    }
}
