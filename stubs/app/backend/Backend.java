// Stand-in for DataTransport's TransportFactory and backend registry: makes named transports and finds backends.
// Nothing is sent anywhere; backends keep what they receive on this machine.
package app.backend;

import app.encoding.Encoding;

import backends.TransportBackend;

import java.util.HashMap;
import java.util.Map;

public class Backend {
    public final Map<String, TransportBackend> backends = new HashMap<>();

    /** A transport that writes payloads of one log source in one encoding. */
    public static final class Transport {
        public final String name;
        public final Encoding encoding;
        public final Object transformer;

        Transport(String name, Encoding encoding, Object transformer) {
            this.name = name;
            this.encoding = encoding;
            this.transformer = transformer;
        }
    }

    public Object register(String name, Encoding encoding, Object transformer) {
        return new Transport(name, encoding, transformer);
    }

    public TransportBackend lookup(String backendName) {
        return backends.get(backendName);
    }
}
