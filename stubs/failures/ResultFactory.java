// Stand-in for Kotlin's ResultKt.createFailure (renamed).
package failures;

public final class ResultFactory {
    private ResultFactory() {
    }

    public static Object createFailure(Throwable exception) {
        return new core.Failure(exception);
    }
}
