// Stand-in for the AmneziaWG backend under its own name: the backend is awg.AwgBackend, whose VpnService
// app.wireguard.BaseVpnService extends through this name.
package org.amnezia.awg.backend;

import android.content.Context;

public abstract class GoBackend extends awg.AwgBackend {
    GoBackend(Context context) {
        super(context);
    }
}
