// Stand-in for a Play Billing internal value (renamed) that TaskRunner reads and drops.
package com.google.android.gms.internal.play_billing;

public final class p_2 {
}
