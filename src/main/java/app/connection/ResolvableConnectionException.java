package app.connection;

import n3.b_2;

public final class ResolvableConnectionException extends Exception {
    /**
     * Final, so the result checked in the constructor is the one kept.
     */
    public final b_2 result;

    public ResolvableConnectionException(b_2 result) {
        A_2.a("ResolvableConnectionException can only be created with a connection result containing a resolution.", result.Y != 0 && result.Z != null);
        this.result = result;
    }
}
