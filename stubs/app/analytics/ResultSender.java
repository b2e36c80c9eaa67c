// Stand-in for Firebase Analytics' result delivery to binder callbacks (TaskRunner spelling);
// app.measurement.MeasurementUtils extends it.
package app.analytics;

import android.os.Bundle;
import android.os.RemoteException;

import app.base.HostedComponent;
import app.measurement.MeasurementRuntime;

import com.google.android.gms.internal.measurement.L_2;

public class ResultSender extends HostedComponent {
    public ResultSender(MeasurementRuntime runtime) {
        super(runtime);
    }

    /** Sends the value under the key "r"; a failing receiver is logged. */
    public void sendLong(L_2 receiver, Long value) {
        Bundle bundle = new Bundle();
        bundle.putLong("r", value);
        try {
            receiver.d(bundle);
        } catch (RemoteException e) {
            ((MeasurementRuntime) runtime).log.warning.logArg("Error returning long value to wrapper", e);
        }
    }
}
