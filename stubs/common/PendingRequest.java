// Stand-in for an unidentified library's pending request; no member is called.
package common;

public class PendingRequest {
}
