// Stand-in for an unidentified library's progress callback (a FutureCallback of Float): reports to its tracker.
package app.runner;

public final class ProgressCallback {
    public final ProgressTracker tracker;
    public final Object source;
    public final Object label;
    public final Object tag;
    public Throwable failure;

    public ProgressCallback(ProgressTracker tracker, Object source, Object label, Object tag) {
        this.tracker = tracker;
        this.source = source;
        this.label = label;
        this.tag = tag;
    }

    public void onFailure(Throwable failure) {
        this.failure = failure;
        tracker.pending.set(false);
    }
}
