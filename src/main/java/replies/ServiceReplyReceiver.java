/*
 * Settles a shared PendingReply from a ResultReceiver callback, choosing between the result code
 * and a bundle field by whether expectedStatus is set.
 */
package replies;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

/**
 * The service's reply to a trial request. Without an expected status, code 1 is success; with one,
 * the reply's "status" must equal it.
 */
public final class ServiceReplyReceiver extends ResultReceiver {
    public final PendingReply done;

    /**
     * The Handler decides which thread onReceiveResult runs on; with a null handler it runs on the
     * sender's thread.
     */
    public ServiceReplyReceiver(PendingReply done, Handler handler) {
        super(handler);
        this.done = done;
    }

    @Override
    public final void onReceiveResult(int resultCode, Bundle bundle) {
        String expected = this.done.expectedStatus;
        if (expected == null) {
            this.done.settle(resultCode == 1);
            return;
        }
        // Here the result code is ignored; a null bundle or an absent status compares as null, so
        // the reply settles false.
        this.done.settle(expected.equals(bundle != null ? bundle.getString("status") : null));
    }
}
