// Stand-in for the measurement service's engine: apps, user properties and events are kept in a local SQLite
// database, google_app_measurement.db, that can be read back; nothing is sent anywhere.
package app.analytics;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;

import app.measurement.EventParcel;
import app.measurement.MeasurementRuntime;
import app.measurement.Worker;

import java.util.ArrayList;
import java.util.List;

public final class EventEngine {
    public final MeasurementRuntime runtime;
    public List pendingTasks;
    public final SQLiteOpenHelper helper;

    public EventEngine(MeasurementRuntime runtime) {
        this.runtime = runtime;
        helper = new SQLiteOpenHelper(runtime.context, "google_app_measurement.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE apps (app_id TEXT PRIMARY KEY, gmp_app_id TEXT, app_version TEXT, dma_consent TEXT)");
                db.execSQL("CREATE TABLE user_attributes (app_id TEXT NOT NULL, name TEXT NOT NULL, origin TEXT,"
                        + " set_timestamp INTEGER NOT NULL, value TEXT, PRIMARY KEY (app_id, name))");
                db.execSQL("CREATE TABLE default_event_params (app_id TEXT PRIMARY KEY, params TEXT)");
                db.execSQL("CREATE TABLE raw_events (app_id TEXT NOT NULL, name TEXT NOT NULL, origin TEXT,"
                        + " timestamp INTEGER NOT NULL, params TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public Worker getScheduler() {
        return runtime.worker;
    }

    /** Opens the store. */
    public void ensureReady() {
        helper.getWritableDatabase();
    }

    public void prepare() {
        ensureReady();
    }

    public AppInfo findApp(String packageName) {
        try (Cursor cursor = helper.getReadableDatabase().rawQuery(
                "SELECT gmp_app_id, app_version, dma_consent FROM apps WHERE app_id = ?", new String[] {packageName})) {
            return cursor.moveToFirst() ? new AppInfo(packageName, cursor.getString(0), cursor.getString(1), cursor.getString(2)) : null;
        }
    }

    public void storeApp(AppInfo app) {
        ContentValues values = new ContentValues();
        values.put("app_id", app.packageName);
        values.put("gmp_app_id", app.gmpAppId);
        values.put("app_version", app.appVersion);
        values.put("dma_consent", app.dmaConsent);
        helper.getWritableDatabase().insertWithOnConflict("apps", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The first time an app is processed, its first_open event is logged. */
    public void processApp(AppInfo app) {
        try (Cursor cursor = helper.getReadableDatabase().rawQuery("SELECT 1 FROM raw_events WHERE app_id = ? AND name = '_f'",
                new String[] {app.packageName})) {
            if (cursor.moveToFirst()) {
                return;
            }
        }
        logEvent(app.packageName, new EventParcel("_f", new Bundle(), "auto", System.currentTimeMillis()));
    }

    public void setProperty(PropertyEvent event, AppInfo app) {
        ContentValues values = new ContentValues();
        values.put("app_id", app.packageName);
        values.put("name", event.name);
        values.put("origin", event.origin);
        values.put("set_timestamp", event.timestamp);
        values.put("value", String.valueOf(event.value.get()));
        helper.getWritableDatabase().insertWithOnConflict("user_attributes", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void clearProperty(PropertyEvent event, AppInfo app) {
        helper.getWritableDatabase().delete("user_attributes", "app_id = ? AND name = ?", new String[] {app.packageName, event.name});
    }

    public void logEvent(String appId, EventParcel event) {
        ContentValues values = new ContentValues();
        values.put("app_id", appId);
        values.put("name", event.name);
        values.put("origin", event.origin);
        values.put("timestamp", event.timestamp);
        values.put("params", String.valueOf(event.params));
        helper.getWritableDatabase().insert("raw_events", null, values);
    }

    public void storeDefaultParameters(String appId, Bundle params) {
        ContentValues values = new ContentValues();
        values.put("app_id", appId);
        values.put("params", String.valueOf(params));
        helper.getWritableDatabase().insertWithOnConflict("default_event_params", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Runs the tasks that waited for the engine, in order. */
    public void drainPending() {
        List tasks = pendingTasks;
        pendingTasks = new ArrayList();
        for (Object task : tasks) {
            ((Runnable) task).run();
        }
    }

    /** Forgets every app, property and event. */
    public void reset() {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete("apps", null, null);
        db.delete("user_attributes", null, null);
        db.delete("default_event_params", null, null);
        db.delete("raw_events", null, null);
    }
}
