/*
 * Mutable fields with no locking of their own; all three start null.
 */
package holdstate;

/** The reconnect hold's owner token, first-arm time and ceiling (elapsed realtime); null when no hold. */
public final class HoldState {
    public Long owner;
    public Long armedAt;
    public Long ceiling;
}
