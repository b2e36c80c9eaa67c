// Stand-in for Play services' Status (o is isSuccess): a status code, zero or less for success, and its message.
package com.google.android.gms.common.api;

public final class Status {
    public final int code;
    public final String message;

    public Status(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public boolean o() {
        return code <= 0;
    }
}
