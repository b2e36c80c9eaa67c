/*
 * One-method callback interface taking a free-form reason string.
 */
package session;

/**
 * The service's side of a trial session: asked to end the session, with the reason (e.g.
 * "deadline").
 */
public interface SessionCallback {
    void requestStop(String reason);
}
