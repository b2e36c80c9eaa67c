// Stand-in for Kotlin's Function1 as an observer callback (invoke is handle).
package bridge;

public interface SessionCallback {
    void handle(Object value);
}
