// Stand-in for a plugin's success callback (renamed Kotlin lambda) that hears a task's result.
package A5;

import kotlin.jvm.functions.Function1;

public interface c_2 extends Function1<Object, Object> {
}
