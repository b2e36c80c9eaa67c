// Stand-in for an unidentified library's progress tracker: keeps the progress and the reports made of it.
package app.runner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ProgressTracker {
    public final Object lock = new Object();
    public final AtomicBoolean pending = new AtomicBoolean();
    public final List<Object[]> reports = new ArrayList<>();
    public float progress;
    public boolean stale;

    public void update(boolean stale) {
        this.stale = stale;
    }

    public void report(Object source, Object label, Float progress, Object tag) {
        reports.add(new Object[] {source, label, progress, tag});
    }
}
