// Stand-in for Kotlin's Function0 as a clock (invoke); also read as timing.ActionTask.now().
package app.functions;

public interface ActionTask extends kotlin.jvm.functions.Function0, timing.ActionTask {
    @Override
    default Object now() {
        return invoke();
    }
}
