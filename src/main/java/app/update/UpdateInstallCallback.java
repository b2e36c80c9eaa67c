/*
 * Extends the base bundle handling by completing the shared task: it succeeds with null when the
 * bundle's error code is 0, and otherwise fails with an InstallException carrying that code.
 */
package app.update;

import android.os.Bundle;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.play.core.install.InstallException;

public final class UpdateInstallCallback extends UpdateServiceCallback {
  public UpdateInstallCallback(UpdateService service, J2.a_2 logger, TaskCompletionSource taskSource) {
      super(service, logger, taskSource);
  }

    @Override
    public final void d(Bundle bundle) {
        super.d(bundle);
        // A missing key reads as -2, which counts as an error.
        if (bundle.getInt("error.code", -2) != 0) {
            taskSource.trySetException(new InstallException(bundle.getInt("error.code", -2)));
        } else {
            taskSource.trySetResult(null);
        }
    }
}
