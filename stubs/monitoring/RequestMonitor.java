// Stand-in for an unidentified library's request monitor: its listeners by key.
package monitoring;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RequestMonitor {
    public final Map listeners = new ConcurrentHashMap();
}
