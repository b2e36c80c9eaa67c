/*
 * Completes a StoreCallback from a Status: when status.o() is true the result is set on its task,
 * otherwise the callback fails with StatusErrors.fromStatus(status). The boolean from that attempt
 * is returned.
 */
package app.net;

import app.errors.StatusErrors;
import app.tasks.StoreCallback;

import com.google.android.gms.common.api.Status;

public abstract class ResultHelper {
    public static boolean complete(Status status, Object result, StoreCallback storeCallback) {
        if (status.o()) {
            return storeCallback.task.trySet(result);
        }
        return storeCallback.tryFail(StatusErrors.fromStatus(status));
    }
}
