// Stand-in for Firebase encoders' ObjectEncoder (renamed, RegistrarOf* spelling), called members only.
package encoding;

public interface EventHandler {
    void handle(Object value, Object context);
}
