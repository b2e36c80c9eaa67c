// Stand-in for an R8-merged holder (renamed) with two roles: ML Kit's shared Firelog logger factory, locked on this
// class, and Kotlin's lazy(), which hands on to kotlin-stdlib.
package H3;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class t_2 {
    public static s_2 a;

    private t_2() {
    }

    public static A6.m_2 b(N6.a_2 initializer) {
        Lazy lazy = LazyKt.lazy(initializer);
        return lazy::getValue;
    }
}
