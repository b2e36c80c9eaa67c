// Stand-in for Play Billing's shaded ImmutableList (renamed: q0 is the empty list).
package com.google.android.gms.internal.play_billing;

import java.util.Collections;
import java.util.List;

public final class w_2 {
    public static final List q0 = Collections.emptyList();

    private w_2() {
    }
}
