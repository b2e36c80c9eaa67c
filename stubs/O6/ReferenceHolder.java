// Stand-in for Kotlin's FunctionAdapter (renamed: getFunctionDelegate is reference).
package O6;

import kotlin.Function;
import kotlin.jvm.internal.FunctionAdapter;

public interface ReferenceHolder extends FunctionAdapter {
    A6.FunctionReference reference();

    @Override
    default Function getFunctionDelegate() {
        return reference();
    }
}
