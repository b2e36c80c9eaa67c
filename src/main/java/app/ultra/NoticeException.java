/*
 * Checked wrapper that reuses the wrapped exception's message and keeps it as the cause; a null
 * argument throws NullPointerException.
 */
package app.ultra;

public final class NoticeException extends Exception {
    public NoticeException(Exception exception) {
        super(exception.getMessage(), exception);
    }
}
