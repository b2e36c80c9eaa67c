// Stand-in for CameraX's focus-metering capture result listener (renamed): which focus run it waits for.
package impl;

public final class FocusCallback {
    public final FocusSession session;
    public final boolean autoMode;
    public final long startTime;

    public FocusCallback(FocusSession session, boolean autoMode, long startTime) {
        this.session = session;
        this.autoMode = autoMode;
        this.startTime = startTime;
    }
}
