/*
 * Wraps TrialManager.checkExpired as a no-argument Kotlin function. TrialManager gives kind 0 to
 * its screen receiver and kind 1 to its handler-posted timer, and both kinds run the same check.
 */
package app.elbenia.nopay;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DeadlineCallback implements Function0 {
    public final int kind;
    public final TrialManager trial;

    public DeadlineCallback(TrialManager trialManager, int kind) {
        this.kind = kind;
        this.trial = trialManager;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.trial.checkExpired();
                return Unit.INSTANCE;
            default:
                this.trial.checkExpired();
                return Unit.INSTANCE;
        }
    }
}
