package events;

import app.elbenia.nopay.TrialChannelHandler;

import java.util.Map;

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
        o6.h_2 sink = this.handler.eventSink;
        if (sink != null) {
            sink.c(this.event);
        }
    }
}
