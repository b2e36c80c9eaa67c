// Stand-in for Play Billing's broadcast action (renamed proto enum).
package com.google.android.gms.internal.play_billing;

public enum j1_2 {
    BROADCAST_ACTION_UNSPECIFIED
}
