// Stand-in for FCM's FirebaseMessaging (renamed members). There is no FCM connection here: settings are kept in
// the "com.google.firebase.messaging" preferences and upstream messages in a local outbox; nothing is sent anywhere.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;

import app.tasks.AsyncResultImpl;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FirebaseMessaging {
    /** The auto-init switch: the stored choice, else the manifest's, else the app's data collection default. */
    public final class AutoInit {
        public boolean d() {
            if (prefs().contains("auto_init")) {
                return prefs().getBoolean("auto_init", true);
            }
            Boolean manifest = metadataBoolean("firebase_messaging_auto_init_enabled");
            return manifest != null ? manifest : app.isAutoInitEnabled();
        }

        void set(Boolean enabled) {
            if (enabled == null) {
                prefs().edit().remove("auto_init").apply();
            } else {
                prefs().edit().putBoolean("auto_init", enabled).apply();
            }
        }
    }

    /** The topics subscriber, which is always ready here: the topics are kept in the preferences under "topics". */
    public final class Topics {
        /** onSuccessTask of the subscriber's task. */
        public AsyncResultImpl m(W4.m_2 continuation) {
            return continuation.then(this);
        }

        public synchronized void update(String topic, boolean subscribe) {
            String name = topic.startsWith("/topics/") ? topic.substring(8) : topic;
            if (!name.matches("[a-zA-Z0-9-_.~%]{1,900}")) {
                throw new IllegalArgumentException("Invalid topic name: " + topic);
            }
            Set<String> topics = new HashSet<>(prefs().getStringSet("topics", new HashSet<>()));
            if (subscribe) {
                topics.add(name);
            } else {
                topics.remove(name);
            }
            prefs().edit().putStringSet("topics", topics).apply();
        }
    }

    private static FirebaseMessaging instance;

    public final firebaseapp.FirebaseAppData app;
    public final Context b;
    /** The RPC to the messaging service is made from the app. */
    public final Object c;
    public final AutoInit e = new AutoInit();
    public final Topics h = new Topics();
    public final List<W4.w_2> outbox = new ArrayList<>();

    private FirebaseMessaging(firebaseapp.FirebaseAppData app) {
        this.app = app;
        b = app.a;
        c = app;
    }

    /** getInstance: the one for the default app. */
    public static synchronized FirebaseMessaging c() {
        z4.f_2 app = z4.f_2.d();
        if (instance == null || instance.app != app) {
            instance = new FirebaseMessaging((firebaseapp.FirebaseAppData) app);
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return b.getSharedPreferences("com.google.firebase.messaging", 0);
    }

    private Boolean metadataBoolean(String key) {
        try {
            Bundle metadata = b.getPackageManager().getApplicationInfo(b.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return metadata == null || !metadata.containsKey(key) ? null : metadata.getBoolean(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** setAutoInitEnabled */
    public void i(Boolean enabled) {
        e.set(enabled);
    }

    /** Whether proxied notifications are kept for delivery metrics: the BigQuery export switch. */
    public boolean j() {
        if (prefs().contains("export_to_big_query")) {
            return prefs().getBoolean("export_to_big_query", false);
        }
        return Boolean.TRUE.equals(metadataBoolean("delivery_metrics_exported_to_big_query_enabled"));
    }

    /** send: an upstream message needs a destination ("google.to"); it is kept in the outbox. */
    public void h(W4.w_2 message) {
        // Only a null destination is rejected here, so an empty "google.to" is accepted, whereas
        // Firebase's send also rejects an empty destination.
        if (message.bundle.getString("google.to") == null) {
            throw new IllegalArgumentException("Missing 'to'");
        }
        synchronized (outbox) {
            outbox.add(message);
        }
    }
}
