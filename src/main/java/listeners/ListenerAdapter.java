package listeners;

import app.async.ResultListener;

import N6.b_2;

/**
 * A task success listener that hands the task's result to a Kotlin function; kind 22 is the
 * integrity token request's.
 */
public final class ListenerAdapter implements ResultListener {
    public final int kind;
    public final b_2 function;

    public ListenerAdapter(int kind, b_2 function) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public void onResult(Object result) {
        this.function.a(result);
    }
}
