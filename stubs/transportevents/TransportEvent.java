// Stand-in for DataTransport's TransportContext (renamed): the backend an event goes to.
package transportevents;

public class TransportEvent {
    public final String backendName;

    public TransportEvent(String backendName) {
        this.backendName = backendName;
    }
}
