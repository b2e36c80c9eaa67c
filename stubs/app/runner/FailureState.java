// Stand-in for Guava's AbstractFuture.Failure (renamed): the state of a future that failed.
package app.runner;

public final class FailureState {
    public final Throwable cause;

    public FailureState(Throwable cause) {
        this.cause = cause;
    }
}
