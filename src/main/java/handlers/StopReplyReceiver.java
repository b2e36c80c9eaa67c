/*
 * invoke gets the service's reply as a Boolean, true when the stop was confirmed. Only false leads
 * to reading the trial file, and only a record that exists and is active is rewritten.
 */
package handlers;

import kotlin.Unit;


import kotlin.jvm.functions.Function1;

import android.os.SystemClock;

import app.elbenia.nopay.TrialChannelHandler;
import app.elbenia.nopay.TrialRecord;
import app.net.SessionStateFiles;

import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import kotlin.collections.MapsKt;

/**
 * Kind 5 answers stopTrial from the service's outcome. When the service did not confirm the stop
 * (no reply in time, or a state other than disconnected), the app closes the record itself:
 * inactive, not connected, stopped by "app" for reason "app", at the current time (copy mask 14
 * keeps the mode and the deadlines). stopTrial is answered with an empty map either way.
 */
public final class StopReplyReceiver implements Function1 {
    public final MethodChannel.Result result;
    public final int kind;
    public final TrialChannelHandler handler;

    public StopReplyReceiver(MethodChannel.Result result, int kind, TrialChannelHandler handler) {
        this.result = result;
        this.kind = kind;
        this.handler = handler;
    }

    @Override
    public final Object invoke(Object obj) {
        if (!((Boolean) obj).booleanValue()) {
            File file = this.handler.trialFile();
            TrialRecord state = SessionStateFiles.readSessionState(file);
            // A null record or an inactive one is left untouched, so a record the service already
            // closed is not overwritten.
            if (state != null && state.active) {
                // Both times are read when the write happens, so the record's stop time follows
                // the reply, not the stop request.
                SessionStateFiles.writeSessionState(file, TrialRecord.copy$default(state, SystemClock.elapsedRealtime(), Long.valueOf(System.currentTimeMillis()), 14));
            }
        }
        // The answer is sent after any write, so a caller that reads the trial state after
        // stopTrial returns sees the closed record.
        this.result.success(MapsKt.emptyMap());
        return Unit.INSTANCE;
    }
}
