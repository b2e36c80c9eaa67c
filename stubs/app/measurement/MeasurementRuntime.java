// Stand-in for Firebase Analytics' central runtime: its components, the worker and the collection state.
package app.measurement;

import android.content.Context;

import app.analytics.AnalyticsWorker;
import app.analytics.EventEngine;
import app.analytics.SettingsComponent;
import app.base.HostedComponent;

import apps.AppInstance;

import java.time.Clock;
import java.util.concurrent.atomic.AtomicInteger;

public class MeasurementRuntime implements AnalyticsWorker {
    public final Context context;
    public final Object clock = Clock.systemUTC();
    public final long firstOpenTime = System.currentTimeMillis();
    public final AtomicInteger initializedCount = new AtomicInteger();
    public int componentCount;
    public boolean started;
    public String appIdOverride;
    public final Worker worker = new Worker();
    public final MeasurementLog log = new MeasurementLog();
    public final MeasurementConfig config;
    public final MeasurementPrefs prefs;
    public final MeasurementUtils utils;
    public final AnalyticsComponent analytics;
    public final ConfigComponent configComponent;
    public final SettingsComponent settings;
    public final EventEngine engine;
    public AuxComponent auxComponent;
    public AppIdentity appIdentity;
    public CacheComponent cacheComponent;
    public ServiceClient serviceClient;
    public JobComponent jobComponent;

    public MeasurementRuntime(Context context) {
        this.context = context.getApplicationContext();
        config = new MeasurementConfig(this);
        prefs = new MeasurementPrefs(this);
        utils = new MeasurementUtils(this);
        componentCount += 2;
        analytics = new AnalyticsComponent(this);
        analytics.register();
        configComponent = new ConfigComponent(this);
        configComponent.register();
        settings = new SettingsComponent(this);
        settings.register();
        engine = new EventEngine(this);
    }

    public static void requireReady(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    public static void requireActive(Object component) {
        requireReady(component);
        if (!((HostedComponent) component).initialized) {
            throw new IllegalStateException("Component not initialized");
        }
    }

    public static void requireInitialized(Object component) {
        requireActive(component);
    }

    public static void requireSet(Object component) {
        requireActive(component);
    }

    @Override
    public Worker getScheduler() {
        return worker;
    }

    /** Throws until the start-up sequence has run. */
    @Override
    public void prepare() {
        if (!started) {
            throw new IllegalStateException("AppMeasurement is not initialized");
        }
    }

    public AppIdentity identity() {
        return appIdentity;
    }

    public EventEngine database() {
        return engine;
    }

    public ServiceClient remoteService() {
        return serviceClient;
    }

    /**
     * 0 collects; 1 deactivated in the manifest; 8 analytics storage denied; 3 switched off through the API;
     * 4 disabled in the manifest; 7 data collection of the default Firebase app switched off. The API switch
     * wins over 4 and 7.
     */
    public int getCollectionState() {
        if (Boolean.TRUE.equals(config.getBoolean("firebase_analytics_collection_deactivated"))) {
            return 1;
        }
        if (!prefs.getConsent().isGranted(ConsentType.ANALYTICS_STORAGE)) {
            return 8;
        }
        if (prefs.preferences.contains("measurement_enabled")) {
            return prefs.preferences.getBoolean("measurement_enabled", true) ? 0 : 3;
        }
        if (Boolean.FALSE.equals(config.getBoolean("firebase_analytics_collection_enabled"))) {
            return 4;
        }
        AppInstance app = AppInstance.instances.get(AppInstance.DEFAULT_NAME);
        return app != null && Boolean.FALSE.equals(app.isAutoInitEnabled()) ? 7 : 0;
    }

    public boolean isEnabled() {
        return getCollectionState() == 0;
    }

    /** Uploading needs network access; nothing is sent anywhere here, batches stay in the local store. */
    public boolean canUpload() {
        return utils.hasPermission("android.permission.INTERNET") && utils.hasPermission("android.permission.ACCESS_NETWORK_STATE");
    }
}
