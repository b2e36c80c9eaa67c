// Stand-in for Kotlin's Function2 (renamed: invoke is i); the store runs it as a callbacks.StateUpdate.
package N6;

public interface c_2 extends callbacks.StateUpdate {
    Object i(Object first, Object second);

    @Override
    default Object apply(Object state, Object save) {
        return i(state, save);
    }
}
