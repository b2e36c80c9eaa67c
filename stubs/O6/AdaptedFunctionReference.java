// Stand-in for Kotlin's AdaptedFunctionReference (renamed package); equal when receiver, owner, name and signature are.
package O6;

public class AdaptedFunctionReference extends kotlin.jvm.internal.AdaptedFunctionReference implements A6.FunctionReference {
    public AdaptedFunctionReference(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }
}
