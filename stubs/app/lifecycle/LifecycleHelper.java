// Stand-in for Play services' connection-failure lifecycle helper (renamed): it follows its host's start and stop,
// keeps the failure being resolved, and hands a canceled resolution back to the manager as code 13 (canceled).
package app.lifecycle;

import android.app.Activity;
import android.content.DialogInterface;

import app.apis.ApiManager;
import app.availability.Availability;
import app.availability.ConnectionStatus;

import java.util.concurrent.atomic.AtomicReference;

public class LifecycleHelper extends app.apis.LifecycleCallback implements DialogInterface.OnCancelListener {
    public final Object fragment;
    public final ApiManager manager;
    public final Availability availability;
    public final AtomicReference pendingFailure = new AtomicReference();
    public boolean started;

    public LifecycleHelper(FragmentHost fragment, ApiManager manager, Availability availability) {
        this.fragment = fragment;
        this.manager = manager;
        this.availability = availability;
    }

    public Activity getActivity() {
        return ((FragmentHost) fragment).activity;
    }

    @Override
    public void resume() {
        started = true;
    }

    @Override
    public void stop() {
        started = false;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        FailedConnection failed = (FailedConnection) pendingFailure.getAndSet(null);
        if (failed != null) {
            manager.handleFailure(new ConnectionStatus(13, null), failed.clientId);
        }
    }
}
