// Stand-in for ML Kit's MlKitException (renamed).
package app.ml;

public class TaskException extends Exception {
    public TaskException(String message, Throwable cause) {
        super(message, cause);
    }
}
