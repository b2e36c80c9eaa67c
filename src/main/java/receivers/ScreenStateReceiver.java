/*
 * Adapts a Kotlin no-argument function to a BroadcastReceiver, holding the kind tag and the
 * function for the receiver's lifetime.
 */
package receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import kotlin.jvm.functions.Function0;

/**
 * Calls the function on each broadcast it is registered for; TrialManager registers kind 8 for
 * screen-on and user-present with its deadline check.
 */
public final class ScreenStateReceiver extends BroadcastReceiver {
    public final int kind;
    public final Function0 callback;

    public ScreenStateReceiver(int kind, Function0 callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The intent and its action are ignored, so every action the receiver is registered for
        // triggers the same call.
        this.callback.invoke();
    }
}
