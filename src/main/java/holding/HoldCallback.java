/*
 * Implementers write only onResult. The default invoke unboxes the Boolean into it, so a null
 * argument throws NullPointerException.
 */
package holding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Waits for the hold's network: the hold service calls it as a (Boolean) -> Unit. */
public interface HoldCallback extends Function1<Boolean, Unit> {
    void onResult(boolean held);

    @Override
    default Unit invoke(Boolean held) {
        onResult(held);
        return Unit.INSTANCE;
    }
}
