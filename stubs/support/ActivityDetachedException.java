// Stand-in for the WireGuard plugin's error when no activity is attached.
package support;

public class ActivityDetachedException extends RuntimeException {
    public ActivityDetachedException(String message) {
        super(message);
    }
}
