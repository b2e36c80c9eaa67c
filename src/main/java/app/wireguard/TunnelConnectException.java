package app.wireguard;

import O6.k_2;

public final class TunnelConnectException extends Exception {
    public final String details;

    public TunnelConnectException(Exception exc, String name, String details0) {
        // The message holds the tunnel name and the cause's message; exc is not attached as the
        // cause.
        super("Wireguard connection failed for tunnel '"+name+"': "+exc.getMessage());
        k_2.e("tunnelName", name);
        k_2.e("details", details0);
        this.details = details0;
    }
}
