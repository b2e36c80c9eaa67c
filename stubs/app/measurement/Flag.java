// Stand-in for Firebase Analytics' config flags (renamed): a named value with its default.
package app.measurement;

public final class Flag {
    public static final Flag configValue = new Flag("measurement.config.value", "");
    public static final Flag retryDelay = new Flag("measurement.service.retry_delay_ms", 1000L);
    public static final Flag storeInterval = new Flag("measurement.store.interval_ms", 86400000L);
    public static final Flag triggerBootDelay = new Flag("measurement.trigger.boot_delay_s", 90);
    public static final Flag triggerFeature = new Flag("measurement.trigger.enabled", Boolean.TRUE);
    public static final Flag uploadDelay = new Flag("measurement.upload.delay_ms", 3600000L);

    public final String name;
    public final Object value;

    private Flag(String name, Object value) {
        this.name = name;
        this.value = value;
    }

    /** The given override, or the flag's own value when it is null. */
    public Object get(Object override) {
        return override != null ? override : value;
    }
}
