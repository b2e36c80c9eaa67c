// Stand-in for an R8-merged Firebase Analytics class with two roles: a string in the measurement preferences
// (get/set), and a serial executor: its tasks (each an ActionRunnable of kind 20 made by the caller, which records
// the running thread in this slot and then asks for the next) run one after another.
package app.measurement;

import app.analytics.AnalyticsPrefs;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

public final class SharedValue {
    public final AnalyticsPrefs prefs;
    public final String key;
    public final AtomicReference runningThread = new AtomicReference();
    public final Executor executor;
    private final ArrayDeque<Runnable> queue = new ArrayDeque<>();
    private boolean running;

    public SharedValue(AnalyticsPrefs prefs, String key) {
        this.prefs = prefs;
        this.key = key;
        this.executor = null;
    }

    public SharedValue(Executor executor) {
        this.prefs = null;
        this.key = null;
        this.executor = executor;
    }

    public String get() {
        return prefs.getPreferences().getString(key, null);
    }

    /** null removes the value. */
    public void set(String value) {
        if (value == null) {
            prefs.getPreferences().edit().remove(key).apply();
        } else {
            prefs.getPreferences().edit().putString(key, value).apply();
        }
    }

    /** Queues the guarded task; it runs once every task queued before it has run. */
    public void execute(Runnable task) {
        synchronized (queue) {
            queue.add(task);
            if (running) {
                return;
            }
            running = true;
        }
        scheduleNext();
    }

    public void scheduleNext() {
        Runnable next;
        synchronized (queue) {
            next = queue.poll();
            running = next != null;
        }
        if (next != null) {
            executor.execute(next);
        }
    }
}
