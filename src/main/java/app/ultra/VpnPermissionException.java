/*
 * Checked exception for VPN permission failures. The first constructor falls back to "VPN
 * permission unavailable" when the given exception or its message is null and keeps it as the
 * cause; the second takes message and cause as given.
 */
package app.ultra;

public final class VpnPermissionException extends Exception {
    public VpnPermissionException(RuntimeException exception) {
        super((exception == null || exception.getMessage() == null)
                ? "VPN permission unavailable" : exception.getMessage(), exception);
    }

    public VpnPermissionException(String message, Throwable cause) {
        super(message, cause);
    }
}
