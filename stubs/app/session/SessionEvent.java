// Stand-in for a Firebase Sessions event: a session id and when it started.
package app.session;

public final class SessionEvent {
    public final String sessionId;
    public final long startedAt;

    public SessionEvent(String sessionId, long startedAt) {
        this.sessionId = sessionId;
        this.startedAt = startedAt;
    }
}
