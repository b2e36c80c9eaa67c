/*
 * Turns the exceptions of XrayCoreManager.measureDelay into a plain sentinel result.
 */
package probe;

import xray.XrayCoreManager;

/** The delay to a host through the local Xray SOCKS port. */
public final class DelayProbe {
    // Milliseconds, or -1 when nothing answers through the port.
    public static long measure(int port, String host) {
        try {
            return XrayCoreManager.measureDelay(port, host);
        } catch (Exception e) {
            return -1L;
        }
    }
}
