// Stand-in for DataTransport's WorkInitializer: the event store and the work scheduler that its contexts are
// scheduled on.
package b3;

public final class i {
    public final Object b;
    public final h_2 c;

    public i(c3.h_2 store, h_2 scheduler) {
        b = store;
        c = scheduler;
    }
}
