// Stand-in for Kotlin's Continuation (renamed package): resumed with a value or a core.Failure.
package continuations;

public interface Continuation {
    void resumeWith(Object result);
}
