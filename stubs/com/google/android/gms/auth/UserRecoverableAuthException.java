// Stand-in for Play services' UserRecoverableAuthException (X is the recovery intent, Y how the intent was given).
package com.google.android.gms.auth;

import android.content.Intent;

public class UserRecoverableAuthException extends Exception {
    public enum IntentSource {
        NONE_GIVEN, EXPECTED, NOT_SUPPORTED
    }

    public final Intent X;
    public final IntentSource Y;

    public UserRecoverableAuthException(String message, Intent recovery, IntentSource source) {
        super(message);
        X = recovery;
        Y = source;
    }
}
