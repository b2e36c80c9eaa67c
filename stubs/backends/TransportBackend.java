// Stand-in for a DataTransport backend: decorates events with the device's metadata; it sends nothing anywhere.
package backends;

import android.os.Build;

import factories.ListenerFactory;

import transportevents.TransportListener;

public class TransportBackend implements ListenerFactory {
    @Override
    public TransportListener create(TransportListener event) {
        TransportListener decorated = new TransportListener(event.transportName, event.encoding, event.payload, event.eventMillis);
        decorated.metadata.putAll(event.metadata);
        decorated.metadata.put("sdk-version", String.valueOf(Build.VERSION.SDK_INT));
        decorated.metadata.put("model", String.valueOf(Build.MODEL));
        return decorated;
    }
}
