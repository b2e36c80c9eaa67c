// Stand-in for Firebase Analytics' receiver of the TRIGGERS_AVAILABLE and BATCHES_AVAILABLE broadcasts:
// a broadcast makes the runtime fetch trigger URIs or schedule an upload.
package app.triggers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.measurement.Flag;
import app.measurement.MeasurementRuntime;

public final class TriggerReceiver extends BroadcastReceiver {
    public final MeasurementRuntime runtime;

    public TriggerReceiver(MeasurementRuntime runtime) {
        this.runtime = runtime;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.google.android.gms.measurement.BATCHES_AVAILABLE".equals(intent.getAction())) {
            runtime.worker.post(() -> runtime.jobComponent.scheduleUpload((Long) Flag.uploadDelay.get(null)));
        } else if (runtime.analytics.triggerTask != null) {
            runtime.worker.post(runtime.analytics.triggerTask::execute);
        }
    }
}
