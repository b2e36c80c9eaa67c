// Stand-in for DataTransport's DefaultScheduler critical section (merged lambda, renamed): kind 5 persists the event
// in the hub's store.
package app.elbenia.dispatch;

import storage.LogDatabase;

import transport.TransportEventHub;

import transportevents.TransportEvent;
import transportevents.TransportListener;

public final class DispatchTask implements d3.b_2 {
    public final TransportEventHub hub;
    public final TransportEvent context;
    public final TransportListener event;
    public final int kind;

    public DispatchTask(TransportEventHub hub, TransportEvent context, TransportListener event, int kind) {
        this.hub = hub;
        this.context = context;
        this.event = event;
        this.kind = kind;
    }

    @Override
    public Object c() {
        return ((LogDatabase) hub.scheduler).persist(context, event);
    }
}
