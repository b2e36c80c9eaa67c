// Stand-in for a Firebase Sessions subscriber: keeps the newest session it was told of.
package app.session;

public final class SessionHandler {
    public volatile SessionEvent current;

    public void handle(SessionEvent event) {
        if (current == null || event.startedAt >= current.startedAt) {
            current = event;
        }
    }
}
