// Stand-in for Kotlin's Function marker (renamed).
package A6;

public interface FunctionReference extends kotlin.Function {
}
