package replies;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import com.google.android.gms.internal.measurement.H1_2;

/**
 * The service's reply to a trial request. Without an expected status, code 1 is success; with one,
 * the reply's "status" must equal it.
 */
public final class ServiceReplyReceiver extends ResultReceiver {
    public final H1_2 done;

    public ServiceReplyReceiver(H1_2 done, Handler handler) {
        super(handler);
        this.done = done;
    }

    @Override
    public final void onReceiveResult(int resultCode, Bundle bundle) {
        String expected = this.done.Y;
        if (expected == null) {
            this.done.e(resultCode == 1);
            return;
        }
        this.done.e(expected.equals(bundle != null ? bundle.getString("status") : null));
    }
}
