// Stand-in for Firebase Analytics' upload scheduling: the app uploads its own batches when a job scheduler is
// there. Nothing is sent anywhere: an upload that runs records its time in the measurement preferences.
package app.measurement;

import android.app.job.JobScheduler;

import app.base.HostedComponent;

import com.google.android.gms.internal.measurement.r1_2;

public final class JobComponent extends HostedComponent {
    public JobScheduler jobScheduler;

    public JobComponent(MeasurementRuntime runtime) {
        super(runtime);
    }

    @Override
    public void register() {
        ((MeasurementRuntime) runtime).componentCount++;
    }

    public r1_2 getUploadEligibility() {
        return jobScheduler != null ? r1_2.CLIENT_UPLOAD_ELIGIBLE : r1_2.CLIENT_UPLOAD_INELIGIBLE;
    }

    public void scheduleUpload(long delayMs) {
        MeasurementRuntime measurement = (MeasurementRuntime) runtime;
        measurement.worker.postDelayed(() -> measurement.prefs.getPreferences().edit()
                .putLong("last_upload", System.currentTimeMillis()).apply(), delayMs);
    }
}
