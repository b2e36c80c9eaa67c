// Stand-in for Flutter's key-event responder callback (renamed: c is onKeyEventHandled).
package H0;

public interface q_2 {
    void c(boolean handled);
}
