// Stand-in for Kotlin's ContinuationImpl (renamed package): a resumed frame runs invokeSuspend and, unless it
// suspends again, resumes its completion with the outcome.
package coroutines;

import continuations.Continuation;
import intrinsics.CoroutineSingletons;

public abstract class ContinuationImpl implements Continuation {
    public final Continuation completion;

    public ContinuationImpl(Continuation completion) {
        this.completion = completion;
    }

    public abstract Object invokeSuspend(Object result);

    @Override
    public void resumeWith(Object result) {
        Object outcome;
        try {
            outcome = invokeSuspend(result);
        } catch (Throwable failure) {
            outcome = new core.Failure(failure);
        }
        if (outcome != CoroutineSingletons.COROUTINE_SUSPENDED && completion != null) {
            // The completion is resumed by recursion here, whereas Kotlin loops through nested
            // frames without growing the stack.
            completion.resumeWith(outcome);
        }
    }
}
