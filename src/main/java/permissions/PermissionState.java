/*
 * Mutable prompt state: kind is fixed at construction, while callers read and replace busy and
 * waiting directly.
 */
package permissions;

/**
 * Kind 0 is the no-pay consent prompt: busy while one is shown, waiting the parked
 * Pair(StartRequest, MethodChannel.Result) that the prompt's answer continues.
 */
public final class PermissionState {
    public final int kind;
    public boolean busy;
    public Object waiting;

    public PermissionState(int kind) {
        this.kind = kind;
    }
}
