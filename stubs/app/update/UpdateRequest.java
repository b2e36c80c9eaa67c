// Stand-in for Play Core's AppUpdateOptions (renamed): mode 0 is a flexible update, 1 an immediate one.
package app.update;

public final class UpdateRequest {
    public final int mode;

    public UpdateRequest(int mode) {
        this.mode = mode;
    }
}
