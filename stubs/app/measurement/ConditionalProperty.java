// Stand-in for Firebase Analytics' conditional user-property parcel.
package app.measurement;

public final class ConditionalProperty {
    public final String appId;
    public final String origin;
    public final UserProperty property;
    public final long created;
    public final boolean active;
    public final String triggerEvent;
    public final EventParcel timedOut;
    public final long triggerTimeout;
    public final EventParcel triggered;
    public final long ttl;
    public final EventParcel expired;

    public ConditionalProperty(String appId, String origin, UserProperty property, long created, boolean active, String triggerEvent,
            EventParcel timedOut, long triggerTimeout, EventParcel triggered, long ttl, EventParcel expired) {
        this.appId = appId;
        this.origin = origin;
        this.property = property;
        this.created = created;
        this.active = active;
        this.triggerEvent = triggerEvent;
        this.timedOut = timedOut;
        this.triggerTimeout = triggerTimeout;
        this.triggered = triggered;
        this.ttl = ttl;
        this.expired = expired;
    }
}
