// Stand-in for Kotlin's LazyKt.lazy (renamed).
package app.net;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class Lazies {
    private Lazies() {
    }

    public static A6.m_2 of(N6.a_2 initializer) {
        Lazy lazy = LazyKt.lazy(initializer);
        return lazy::getValue;
    }
}
