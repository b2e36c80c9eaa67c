// Stand-in for Firebase Analytics' consent types (TaskRunner spelling); mapped by name onto app.measurement.ConsentType.
package app.analytics;

public enum ConsentType {
    ANALYTICS_STORAGE
}
