// Stand-in for the idle state of a second WireGuard plugin shape (instanceof target).
package engine;

public class IdleState {
}
