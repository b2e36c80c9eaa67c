/*
 * Chooses the RestoreBlock implementation for the running SDK and delegates equality and hashing
 * to it. Its static helper unwraps StoreCallback outputs into platform OutputConfiguration objects
 * for the API 28 path.
 */
package camera.compat;

import android.hardware.camera2.params.OutputConfiguration;
import android.os.Build;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import executor.CallbackExecutor;
import camera.CameraStateCallback;

public final class SessionConfigCompat {
    public final RestoreBlock sessionConfig;

    public SessionConfigCompat(int sessionType, ArrayList outputs, CallbackExecutor callbackExecutor, CameraStateCallback stateCallback) {
        RestoreBlock impl;
        // Below API 28 the legacy class keeps the arguments in its own fields; from 28 on, a
        // platform SessionConfiguration is built.
        if (Build.VERSION.SDK_INT < 28) {
            impl = new SessionConfigLegacyImpl(sessionType, outputs, callbackExecutor, stateCallback);
        } else {
            impl = new SessionConfigApi28Impl(sessionType, outputs, callbackExecutor, stateCallback);
        }
        this.sessionConfig = impl;
    }

    public static ArrayList toOutputConfigurations(List list) {
        ArrayList configurations = new ArrayList(list.size());
        Iterator it = list.iterator();
        while (it.hasNext()) {
            // Each element must be a StoreCallback, or a ClassCastException is thrown; the input
            // list's order and size are kept.
            configurations.add((OutputConfiguration) ((StoreCallback) it.next()).impl.getConfiguration());
        }
        return configurations;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof SessionConfigCompat)) {
            return false;
        }
        return this.sessionConfig.equals(((SessionConfigCompat) obj).sessionConfig);
    }

    @Override
    public final int hashCode() {
        return this.sessionConfig.hashCode();
    }
}
