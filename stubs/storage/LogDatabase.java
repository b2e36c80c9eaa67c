// Stand-in for DataTransport's SQLiteEventStore as a SynchronizationGuard: events are kept in a local SQLite
// database that can be read back; nothing is sent anywhere.
package storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import d3.b_2;

import scheduling.EventScheduler;

import transportevents.TransportEvent;
import transportevents.TransportListener;

public class LogDatabase implements EventScheduler {
    public final SQLiteOpenHelper helper;

    public LogDatabase(Context context) {
        helper = new SQLiteOpenHelper(context, "com.google.android.datatransport.events", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE transport_contexts (_id INTEGER PRIMARY KEY, backend_name TEXT NOT NULL UNIQUE,"
                        + " next_request_ms INTEGER NOT NULL DEFAULT 0)");
                db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, context_id INTEGER NOT NULL, transport_name TEXT NOT NULL,"
                        + " timestamp_ms INTEGER NOT NULL, encoding TEXT, payload BLOB, metadata TEXT)");
                db.execSQL("CREATE TABLE log_event_dropped (log_source TEXT NOT NULL, reason INTEGER NOT NULL,"
                        + " events_dropped_count INTEGER NOT NULL, PRIMARY KEY (log_source, reason))");
                db.execSQL("CREATE TABLE global_log_event_state (last_metrics_upload_ms INTEGER NOT NULL)");
                db.execSQL("INSERT INTO global_log_event_state VALUES (?)", new Object[] {System.currentTimeMillis()});
            }

            // No migration runs here, unlike DataTransport's store, whose schema manager applies
            // each schema step between the old and new versions.
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /** runCriticalSection: the section runs in one transaction; a failure rolls it back. */
    public Object schedule(b_2 section) {
        // The database is opened without retrying on a locked database and without a timeout,
        // unlike SQLiteEventStore; any failure of section.c() reaches the caller as it is.
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            Object result = section.c();
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }

    /** Stores one event under its context; returns the event's row id. */
    public long persist(TransportEvent context, TransportListener event) {
        // Every event is stored, and not in a transaction; the store's size limit and
        // dropped-event counts that SQLiteEventStore checks are ignored here.
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues contextValues = new ContentValues();
        contextValues.put("backend_name", context.backendName);
        db.insertWithOnConflict("transport_contexts", null, contextValues, SQLiteDatabase.CONFLICT_IGNORE);
        long contextId;
        try (Cursor cursor = db.rawQuery("SELECT _id FROM transport_contexts WHERE backend_name = ?", new String[] {context.backendName})) {
            cursor.moveToFirst();
            contextId = cursor.getLong(0);
        }
        ContentValues values = new ContentValues();
        values.put("context_id", contextId);
        values.put("transport_name", event.transportName);
        values.put("timestamp_ms", event.eventMillis);
        values.put("encoding", event.encoding);
        values.put("payload", event.payload);
        values.put("metadata", event.metadata.toString());
        return db.insert("events", null, values);
    }
}
