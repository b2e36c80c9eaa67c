// Stand-in for Firebase Analytics' session state: a session value is kept until 30 minutes without activity.
package app.measurement;

public final class SessionState {
    public final MeasurementRuntime runtime;

    public SessionState(MeasurementRuntime runtime) {
        this.runtime = runtime;
    }

    public boolean hasSession() {
        return runtime.prefs.sessionValue.get() != null;
    }

    public boolean isStale() {
        return runtime.prefs.isSessionExpired(System.currentTimeMillis());
    }
}
