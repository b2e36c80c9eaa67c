// Stand-in for Play services' RuntimeExecutionException as TaskRunner catches it (renamed); the task throws this one, so both spellings catch it.
package app.async;

public final class ExecutionFailure extends app.tasks.ResultExecutionException {
    public ExecutionFailure(Throwable cause) {
        super(cause);
    }
}
