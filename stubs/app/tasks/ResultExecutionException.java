// Stand-in for Play services' RuntimeExecutionException (renamed): reading the result of a failed task.
package app.tasks;

public class ResultExecutionException extends RuntimeException {
    public ResultExecutionException(Throwable cause) {
        super(cause);
    }
}
