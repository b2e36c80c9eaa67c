// Stand-in for Kotlin's Function0 under another name (invoke); it is an N6.a_2 too.
package callbacks;

public interface ActionTask extends N6.a_2 {
    @Override
    Object invoke();

    @Override
    default Object c() {
        return invoke();
    }
}
