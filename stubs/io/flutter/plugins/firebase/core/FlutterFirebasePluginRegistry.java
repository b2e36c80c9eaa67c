// Stand-in for FlutterFire's FlutterFirebasePluginRegistry: the FlutterFire plugins by channel name, and a task that
// completes with each one's constants for an app.
package io.flutter.plugins.firebase.core;

import app.tasks.AsyncResultImpl;

import firebaseapp.FirebaseAppData;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import kotlin.jvm.functions.Function1;

public final class FlutterFirebasePluginRegistry {
    public static final Map<String, Function1<FirebaseAppData, Map<String, Object>>> plugins = new ConcurrentHashMap<>();

    public static Object getPluginConstantsForFirebaseApp(FirebaseAppData app) {
        Map<String, Object> constants = new HashMap<>();
        plugins.forEach((channel, plugin) -> constants.put(channel, plugin.invoke(app)));
        // Completes before return, on the caller's thread; FlutterFire gathers these on
        // cachedThreadPool.
        AsyncResultImpl task = new AsyncResultImpl();
        task.setResult(constants);
        return task;
    }
}
