package actions;

import kotlin.jvm.functions.Function0;

/**
 * A function posted on a handler: run calls it. TrialManager posts kind 12 with its deadline check.
 */
public final class DelayedAction implements Runnable {
    public final int kind;
    public final Function0 callback;

    public DelayedAction(int kind, Function0 callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.invoke();
    }
}
