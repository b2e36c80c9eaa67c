// Stand-in for DataTransport's DefaultScheduler: the backend registry and the event store that events are scheduled into.
package transport;

import app.backend.Backend;

import scheduling.EventScheduler;

import java.util.logging.Logger;

public class TransportEventHub {
    public static final Logger LOGGER = Logger.getLogger("DefaultScheduler");

    public final Backend registry;
    public final EventScheduler scheduler;

    public TransportEventHub(Backend registry, EventScheduler scheduler) {
        this.registry = registry;
        this.scheduler = scheduler;
    }
}
