// Stand-in for the measurement library's initialization parameters (renamed): the caller's SDK version and
// its start-up bundle.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

public final class U_2 {
    public final long X;
    public final Bundle p0;

    public U_2(long sdkVersion, Bundle bundle) {
        X = sdkVersion;
        p0 = bundle;
    }
}
