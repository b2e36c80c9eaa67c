// Stand-in for DataTransport's Uploader, which is also the work scheduler here: an upload attempt is recorded as
// the context's next request time; nothing is sent anywhere, so the events stay in the store.
package b3;

public final class h_2 {
    public final Object i;

    public h_2(c3.h_2 store) {
        i = store;
    }

    /** schedule(context, attempt, force): a forced attempt is due at once, others back off 30 s per attempt. */
    public void a(V2.i context, int attempt, boolean force) {
        c3.h_2 store = (c3.h_2) i;
        long due = store.Y.b() + (force ? 0L : 30000L * attempt);
        store.a().execSQL("UPDATE transport_contexts SET next_request_ms = ? WHERE backend_name = ?", new Object[] {due, context.backendName});
    }
}
