// Stand-in for Play Billing's alternative-billing dialog listener holder (renamed): target is the reply handler.
package app.purchases;

public final class PendingReply {
    public final Object target;

    public PendingReply(Object target) {
        this.target = target;
    }
}
