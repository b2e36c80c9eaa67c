// Stand-in for Firebase encoders' ObjectEncoder (renamed), called members only.
package app.events;

public interface EventHandler {
    void handle(Object value, Object context);
}
