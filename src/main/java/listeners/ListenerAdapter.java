/*
 * onSuccess forwards the task's result as is to function and discards the function's return value.
 * Failures never reach this listener.
 */
package listeners;

import com.google.android.gms.tasks.OnSuccessListener;

import kotlin.jvm.functions.Function1;

/**
 * A task success listener that hands the task's result to a Kotlin function; kind 22 is the
 * integrity token request's.
 */
public final class ListenerAdapter implements OnSuccessListener {
    public final int kind;
    public final Function1 function;

    public ListenerAdapter(int kind, Function1 function) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public void onSuccess(Object result) {
        this.function.invoke(result);
    }
}
