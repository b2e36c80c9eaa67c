package app.wireguard;

import kotlin.jvm.internal.Intrinsics;

public final class TunnelConnectException extends Exception {
    public final String details;

    public TunnelConnectException(Exception exc, String name, String details0) {
        // The message holds the tunnel name and the cause's message; exc is not attached as the
        // cause.
        super("Wireguard connection failed for tunnel '"+name+"': "+exc.getMessage());
        Intrinsics.checkNotNullParameter(name, "tunnelName");
        Intrinsics.checkNotNullParameter(details0, "details");
        this.details = details0;
    }
}
