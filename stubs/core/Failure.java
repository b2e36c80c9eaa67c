// Stand-in for Kotlin's Result.Failure (renamed): a failed result holding its exception.
package core;

import java.io.Serializable;

/**
 * Kotlin's Failure overrides equals, hashCode and toString, but this one does not, so two failures
 * holding the same exception compare unequal here.
 */
public final class Failure implements Serializable {
    public final Throwable exception;

    public Failure(Throwable exception) {
        this.exception = exception;
    }
}
