// Stand-in for DataTransport's TransportContext (obfuscated spelling); one type with transportevents.TransportEvent.
package V2;

import transportevents.TransportEvent;

public final class i extends TransportEvent {
    public i(String backendName) {
        super(backendName);
    }
}
