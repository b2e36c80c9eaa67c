// Stand-in for Kotlin's Unit (renamed): a is Kotlin's own Unit instance.
package A6;

import kotlin.Unit;

public final class y_2 {
    public static final Unit a = Unit.INSTANCE;

    private y_2() {
    }
}
