/*
 * run reads the handler's eventSink when it runs, not when the event was made. A listener that
 * goes away before the post runs therefore drops the event. The map goes to success unchanged.
 */
package events;

import app.elbenia.nopay.TrialChannelHandler;

import java.util.Map;
import io.flutter.plugin.common.EventChannel;

/**
 * Kind 2 hands a trial event to the event sink on the main thread; with no listener the event is
 * dropped.
 */
public final class ResultRunnable implements Runnable {
    public final TrialChannelHandler handler;
    public final int kind;
    public final Map event;

    public ResultRunnable(TrialChannelHandler handler, int kind, Map event) {
        this.handler = handler;
        this.kind = kind;
        this.event = event;
    }

    @Override
    public final void run() {
        EventChannel.EventSink sink = this.handler.eventSink;
        if (sink != null) {
            sink.success(this.event);
        }
    }
}
