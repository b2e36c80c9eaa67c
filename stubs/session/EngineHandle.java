// Stand-in for an unidentified library's engine handle: hands out its current configuration.
package session;

import engine.EndpointConfig;

public class EngineHandle {
    public EndpointConfig config = new EndpointConfig();

    public Object snapshot() {
        return config;
    }
}
