// Stand-in for Play Integrity's component (renamed): its provider hands out the integrity manager.
package common;

import android.content.Context;

import integrity.IntegrityTokenClient;

public final class IntegrityClient {
    public final Object managerProvider;

    public IntegrityClient(Context context) {
        managerProvider = (provider.TaskSource) () -> new IntegrityTokenClient(context);
    }
}
