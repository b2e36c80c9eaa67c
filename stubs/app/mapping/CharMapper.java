// Stand-in for a merged Kotlin lambda of ktoml's string helpers (renamed); kind 0 trims a line's start.
package app.mapping;

import kotlin.text.StringsKt;

public final class CharMapper implements N6.b_2 {
    public final int kind;

    public CharMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public Object a(Object line) {
        return StringsKt.trimStart((CharSequence) line).toString();
    }
}
