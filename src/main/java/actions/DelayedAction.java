package actions;

import N6.a_2;

/**
 * A function posted on a handler: run calls it. TrialManager posts kind 12 with its deadline check.
 */
public final class DelayedAction implements Runnable {
    public final int kind;
    public final a_2 callback;

    public DelayedAction(int kind, a_2 callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.c();
    }
}
