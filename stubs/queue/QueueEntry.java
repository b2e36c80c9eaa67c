// Stand-in for appcompat's CascadingMenuPopup.CascadingMenuInfo (renamed), called members only.
package queue;

public final class QueueEntry {
    public final Token token;

    public QueueEntry(Token token) {
        this.token = token;
    }
}
