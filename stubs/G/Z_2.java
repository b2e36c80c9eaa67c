// Stand-in for DataTransport's cursor functions (merged lambda, renamed): kind 8 reads the dropped-event rows
// (log_source, reason, events_dropped_count) into client metrics.
package G;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.channel.handlers.ChannelBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class Z_2 {
    public final c3.h_2 store;
    public final HashMap bySource;
    public final ChannelBuilder builder;
    public final int kind;

    public Z_2(c3.h_2 store, HashMap bySource, ChannelBuilder builder, int kind) {
        this.store = store;
        this.bySource = bySource;
        this.builder = builder;
        this.kind = kind;
    }

    /**
     * Kind is ignored here: every instance reads rows of source, reason index and count, and the
     * reason indexes Y2.c_2.values().
     */
    public Object apply(Cursor cursor) {
        while (cursor.moveToNext()) {
            Map reasons = (Map) bySource.get(cursor.getString(0));
            if (reasons == null) {
                reasons = new HashMap();
                bySource.put(cursor.getString(0), reasons);
            }
            reasons.put(Y2.c_2.values()[cursor.getInt(1)], cursor.getLong(2));
        }
        builder.items.addAll(bySource.entrySet());
        SQLiteDatabase db = store.a();
        long lastUpload;
        try (Cursor state = db.rawQuery("SELECT last_metrics_upload_ms FROM global_log_event_state", new String[0])) {
            state.moveToFirst();
            lastUpload = state.getLong(0);
        }
        builder.primary = new long[] {lastUpload, store.Y.b()};
        builder.secondary = new File(db.getPath()).length();
        return new Y2.a_2((long[]) builder.primary, new ArrayList(builder.items), (Long) builder.secondary, builder.label);
    }
}
