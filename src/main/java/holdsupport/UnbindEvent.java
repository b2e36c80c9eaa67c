/*
 * Three values with no fields or behavior of their own.
 */
package holdsupport;

/** Why a binding of the hold service went away. */
public enum UnbindEvent {
    SYSTEM_UNBIND,
    REVOKE,
    DESTROY
}
