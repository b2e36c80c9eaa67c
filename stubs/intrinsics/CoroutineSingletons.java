// Stand-in for Kotlin's CoroutineSingletons (renamed package): the marker a suspended call returns.
package intrinsics;

public enum CoroutineSingletons {
    /**
     * Kotlin's enum also has UNDECIDED and RESUMED, which this stub leaves out.
     */
    COROUTINE_SUSPENDED
}
