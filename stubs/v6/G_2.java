// Stand-in for in_app_purchase's Pigeon PlatformProductType (renamed).
package v6;

public enum G_2 {
    INAPP,
    SUBS
}
