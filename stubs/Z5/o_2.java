// Stand-in for a plugin's failure callback (renamed Kotlin lambda) that hears a task's error message.
package Z5;

import kotlin.jvm.functions.Function1;

public interface o_2 extends Function1<String, Object> {
}
