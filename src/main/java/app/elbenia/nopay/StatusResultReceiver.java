package app.elbenia.nopay;

import A6.i;

import B6.x_2;

import O6.s_2;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import n6.n_2;

public final class StatusResultReceiver extends ResultReceiver {
    public final n_2 callback;
    public final s_2 state;
    public final TrialRecord record;

    public StatusResultReceiver(s_2 flag, n_2 callback, TrialRecord trialRecord, Handler handler) {
        super(handler);
        this.state = flag;
        this.callback = callback;
        this.record = trialRecord;
    }

    @Override
    public final void onReceiveResult(int resultCode, Bundle bundle) {
        s_2 flag = this.state;
        // Only the first result is answered.
        if (flag.X) {
            return;
        }
        flag.X = true;
        String status;
        if (bundle == null || (status = bundle.getString("status")) == null) {
            status = "disconnected";
        }
        // Both "connected" and "connecting" count as active, but only "connected" sets connected.
        // A missing status reports both as false.
        this.callback.c(x_2.e(new i[]{new i("active", Boolean.valueOf(status.equals("connected") || status.equals("connecting"))), new i("deadline_ms", this.record.deadlineMs), new i("connected", Boolean.valueOf(status.equals("connected")))}));
    }
}
