// Stand-in for a Play Billing internal holder (renamed) that TaskRunner reads and drops.
package com.google.android.gms.internal.play_billing;

public final class r_2 {
    public static p_2 Y;

    private r_2() {
    }
}
