/*
 * Reports a permission outcome to a callback by sending the name of the enum constant, such as
 * GRANTED, as a success value. Both kind branches send the same value, and onResult never reads
 * the stored NetworkState.
 */
package app.wireguard;

import kotlin.jvm.internal.Intrinsics;

import callbacks.Callback;

public final class PermissionCallback {
    final public Callback backend;
    final public int kind;
    public final NetworkState plugin;

    public PermissionCallback(Callback callback, NetworkState state, int kind) {
        this.kind = kind;
        this.backend = callback;
        this.plugin = state;
    }

    public final void onResult(PermissionStatus permissionStatus) {
        switch (this.kind) {
            case 0:
                // A null status fails here, before the callback is touched.
                Intrinsics.checkNotNullParameter(permissionStatus, "permissionStatus");

                this.backend.success(permissionStatus.name());
                break;
            default:
                Intrinsics.checkNotNullParameter(permissionStatus, "permissionStatus");

                this.backend.success(permissionStatus.name());
                break;
        }
    }
}
