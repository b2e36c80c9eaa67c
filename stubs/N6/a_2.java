// Stand-in for Kotlin's Function0 (renamed: invoke is c); it is Kotlin's Function0 too.
package N6;

import kotlin.jvm.functions.Function0;

public interface a_2 extends Function0 {
    Object c();

    @Override
    default Object invoke() {
        return c();
    }
}
