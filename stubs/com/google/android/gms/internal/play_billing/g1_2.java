// Stand-in for Play Billing's log reason (renamed proto enum: b is forNumber; the number is the ordinal).
package com.google.android.gms.internal.play_billing;

public enum g1_2 {
    BILLING_RESULT_RECEIVED_FROM_PHONESKY,
    EXECUTE_ASYNC_TIMEOUT,
    NULL_BUNDLE_IN_ALTERNATIVE_BILLING_ONLY_INFORMATION_DIALOG_RECEIVER;

    public static g1_2 b(int number) {
        return number >= 0 && number < values().length ? values()[number] : null;
    }
}
