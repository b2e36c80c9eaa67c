// Stand-in for DataTransport's SQLiteEventStore (obfuscated spelling): the same store as storage.LogDatabase.
package c3;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import storage.LogDatabase;

public class h_2 extends LogDatabase {
    /** The wall clock. */
    public interface Clock {
        long b();
    }

    /** The store's settings; d is the age after which events are cleaned up, in milliseconds. */
    public static final class Config {
        public final long d;

        public Config(long d) {
            this.d = d;
        }
    }

    public final Clock Y;
    public final Config p0;

    public h_2(Context context, Clock clock, Config config) {
        super(context);
        Y = clock;
        p0 = config;
    }

    /** getDb */
    public SQLiteDatabase a() {
        return helper.getWritableDatabase();
    }

    /** inTransaction */
    public Object c(P0.c_2 function) {
        SQLiteDatabase db = a();
        // A plain beginTransaction, with no retry while the database is locked, unlike
        // SQLiteEventStore.
        db.beginTransaction();
        try {
            Object result = function.apply(db);
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }

    /** recordLogEventDropped */
    public void i(int count, Y2.c_2 reason, String transportName) {
        // SQLiteEventStore does the row check and the insert or update inside one transaction;
        // this stub runs them as separate statements.
        SQLiteDatabase db = a();
        String[] key = {transportName, String.valueOf(reason.ordinal())};
        db.execSQL("UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + ? WHERE log_source = ? AND reason = ?",
                new Object[] {count, transportName, reason.ordinal()});
        try (Cursor cursor = db.rawQuery("SELECT 1 FROM log_event_dropped WHERE log_source = ? AND reason = ?", key)) {
            if (cursor.moveToFirst()) {
                return;
            }
        }
        ContentValues values = new ContentValues();
        values.put("log_source", transportName);
        values.put("reason", reason.ordinal());
        values.put("events_dropped_count", count);
        db.insert("log_event_dropped", null, values);
    }

    /** tryWithCursor */
    public static Object m(Cursor cursor, G.Z_2 function) {
        try {
            return function.apply(cursor);
        } finally {
            cursor.close();
        }
    }
}
