// Stand-in for an unidentified library's configuration holder: endpoints, the engine's endpoint and its configuration.
package impl;

import endpoints.Endpoint;
import engine.EndpointConfig;
import lists.FrozenList;
import session.EngineHandle;

public class ConfigHolder {
    public Object allEndpoints;
    public Object primary;
    public Object secondary;
    public Object engineHolder;
    public Object config;

    /** The endpoint the engine uses: the primary one, or a new one when there is none. */
    public static Object create(EngineHandle engine, FrozenList endpoints, Endpoint primary, EndpointConfig config) {
        return primary != null ? primary : new Endpoint();
    }

    public void update(Object snapshot) {
        this.config = snapshot;
    }
}
