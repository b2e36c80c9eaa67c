// Stand-in for a merged Kotlin lambda of ktoml's string helpers (renamed); kind 0 trims a line's start.
package app.mapping;

import kotlin.text.StringsKt;
import kotlin.jvm.functions.Function1;

public final class CharMapper implements Function1 {
    public final int kind;

    public CharMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object line) {
        return StringsKt.trimStart((CharSequence) line).toString();
    }
}
