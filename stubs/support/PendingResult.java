// Stand-in for the WireGuard plugin's pending reply: the result that waits on the VPN consent, null when none.
package support;

public class PendingResult {
    public Object callback;
}
