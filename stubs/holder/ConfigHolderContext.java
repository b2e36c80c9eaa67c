// Stand-in for an unidentified library's context of an engine and its configuration holder.
package holder;

import impl.ConfigHolder;
import session.EngineHandle;

public class ConfigHolderContext {
    public final EngineHandle engine;
    public final ConfigHolder configHolder;

    public ConfigHolderContext(EngineHandle engine, ConfigHolder configHolder) {
        this.engine = engine;
        this.configHolder = configHolder;
    }
}
