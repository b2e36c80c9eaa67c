// Stand-in for Kotlin's Function2 under another name (apply): a state update run under the store's lock.
package callbacks;

public interface StateUpdate {
    Object apply(Object state, Object save);
}
