/*
 * Answers a Flutter status query once. The first result delivered turns the service's status
 * string into a map of active, connected and the record's deadline, and sends that map through the
 * method-channel callback.
 */
package app.elbenia.nopay;

import kotlin.Pair;


import kotlin.jvm.internal.Ref;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import io.flutter.plugin.common.MethodChannel;
import kotlin.collections.MapsKt;

public final class StatusResultReceiver extends ResultReceiver {
    public final MethodChannel.Result callback;
    public final Ref.BooleanRef state;
    public final TrialRecord record;

    public StatusResultReceiver(Ref.BooleanRef flag, MethodChannel.Result callback, TrialRecord trialRecord, Handler handler) {
        super(handler);
        this.state = flag;
        this.callback = callback;
        this.record = trialRecord;
    }

    @Override
    public final void onReceiveResult(int resultCode, Bundle bundle) {
        Ref.BooleanRef flag = this.state;
        // The shared flag turns later deliveries into no-ops, because a MethodChannel result may
        // be answered only once.
        if (flag.element) {
            return;
        }
        flag.element = true;
        String status;
        if (bundle == null || (status = bundle.getString("status")) == null) {
            status = "disconnected";
        }
        // Status connecting gives active true and connected false. A missing bundle or status
        // counts as disconnected, so both are false.
        this.callback.success(MapsKt.mutableMapOf(new Pair[]{new Pair("active", Boolean.valueOf(status.equals("connected") || status.equals("connecting"))), new Pair("deadline_ms", this.record.deadlineMs), new Pair("connected", Boolean.valueOf(status.equals("connected")))}));
    }
}
