// Stand-in for the measurement service binder: here an in-process service over app.analytics.EventEngine.
package app.analytics;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

import app.measurement.ConditionalProperty;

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

    public void setDefaultParameters(String appId, Bundle params) {
        engine.storeDefaultParameters(appId, params);
    }

    /** Unsets the property; an active one logs its expired event. */
    public void clearConditionalProperty(ConditionalProperty property) {
        engine.clearProperty(new PropertyEvent(property.appId, property.property.name, null, property.origin, property.created),
                new AppInfo(property.appId, null, null, null));
        if (property.active && property.expired != null) {
            engine.logEvent(property.appId, property.expired);
        }
    }
}
