// Stand-in for a library's value consumer (renamed): ActionRunnable kind 17 hands it a value.
package app.billing;

public interface ValueConsumer {
    void accept(Object value);
}
