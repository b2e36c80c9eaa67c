// Stand-in for Kotlin's Function1 (renamed: invoke is a); it is Kotlin's Function1 too.
package N6;

import kotlin.jvm.functions.Function1;

public interface b_2<P, R> extends Function1<P, R> {
    R a(P value);

    @Override
    default R invoke(P value) {
        return a(value);
    }
}
