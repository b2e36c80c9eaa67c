// Stand-in for the measurement service binder: here an in-process service over app.analytics.EventEngine. Its
// calls run on the worker in order, each once the engine is ready.
package app.analytics;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

import app.measurement.ConditionalProperty;
import app.tasks.TaskRunner;

import com.google.android.gms.internal.measurement.L_2;

public final class EventHandler implements RemoteService {
    public final EventEngine engine;
    private final Binder binder = new Binder();

    public EventHandler(EventEngine engine) {
        this.engine = engine;
        binder.attachInterface(this, RemoteService.class.getName());
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }

    private void post(Runnable call) {
        engine.getScheduler().post(new TaskRunner(engine.getScheduler(), engine, call));
    }

    /** The app started collecting: its info is stored, and its first start logged. */
    public void appLaunched(AppInfo app) {
        post(new TaskRunner(this, app));
    }

    public void getSessionId(AppInfo app, L_2 receiver) {
        post(new TaskRunner(engine.runtime.settings, receiver));
    }

    public void setDefaultParameters(String appId, Bundle params) {
        post(() -> engine.storeDefaultParameters(appId, params));
    }

    /** Unsets the property; an active one logs its expired event. */
    public void clearConditionalProperty(ConditionalProperty property) {
        post(() -> {
            engine.clearProperty(new PropertyEvent(property.appId, property.property.name, null, property.origin, property.created),
                    new AppInfo(property.appId, null, null, null));
            if (property.active && property.expired != null) {
                engine.logEvent(property.appId, property.expired);
            }
        });
    }
}
