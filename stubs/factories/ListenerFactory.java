// Stand-in for DataTransport's TransportBackend.decorate role (renamed), called members only.
package factories;

import transportevents.TransportListener;

public interface ListenerFactory {
    TransportListener create(TransportListener event);
}
