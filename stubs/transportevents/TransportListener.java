// Stand-in for DataTransport's EventInternal (renamed): one log event with its payload and metadata.
package transportevents;

import java.util.HashMap;
import java.util.Map;

public final class TransportListener {
    public final String transportName;
    public final String encoding;
    public final byte[] payload;
    public final long eventMillis;
    public final Map<String, String> metadata = new HashMap<>();

    public TransportListener(String transportName, String encoding, byte[] payload, long eventMillis) {
        this.transportName = transportName;
        this.encoding = encoding;
        this.payload = payload;
        this.eventMillis = eventMillis;
    }
}
