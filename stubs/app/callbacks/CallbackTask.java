// Stand-in for Play services' update-finished callbacks (renamed, merged): kind 10 ends the "updating" state of
// the lifecycle helper its ActionRunnable serves: the failure is cleared, the manager hears message 3 and the
// dialog goes.
package app.callbacks;

import android.app.AlertDialog;
import android.os.Handler;

import app.lifecycle.LifecycleHelper;
import app.runner.ActionRunnable;

public final class CallbackTask implements Runnable {
    public final Object owner;
    public final int kind;
    public final AlertDialog dialog;

    public CallbackTask(Object owner, int kind, AlertDialog dialog) {
        this.owner = owner;
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        LifecycleHelper helper = (LifecycleHelper) ((ActionRunnable) owner).target;
        helper.pendingFailure.set(null);
        Handler handler = helper.manager.handler;
        handler.sendMessage(handler.obtainMessage(3));
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
