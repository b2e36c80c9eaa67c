// Stand-in for Kotlin's Function2 (renamed package); it is Kotlin's Function2 too.
package functions;

import kotlin.jvm.functions.Function2;

public interface StateUpdate extends Function2 {
}
