// Stand-in for Firebase Analytics' consent types.
package app.measurement;

/**
 * Firebase also has AD_PERSONALIZATION, which this stub lacks.
 */
public enum ConsentType {
    AD_STORAGE,
    ANALYTICS_STORAGE,
    AD_USER_DATA
}
