package app.wireguard;

import kotlin.jvm.internal.Intrinsics;

public final class TunnelConnectException extends Exception {
    public final String details;

    public TunnelConnectException(Exception error, String name, String details) {
        // The message holds the tunnel name and the error's message; the error is not attached as the
        // cause.
        super("Wireguard connection failed for tunnel '"+name+"': "+error.getMessage());
        Intrinsics.checkNotNullParameter(name, "tunnelName");
        Intrinsics.checkNotNullParameter(details, "details");
        this.details = details;
    }
}
