// Stand-in for Kotlin's ResultKt.throwOnFailure (renamed).
package results;

public final class Results {
    private Results() {
    }

    public static void throwIfFailure(Object result) {
        if (result instanceof core.Failure) {
            Results.<RuntimeException>sneakyThrow(((core.Failure) result).exception);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void sneakyThrow(Throwable exception) throws T {
        throw (T) exception;
    }
}
