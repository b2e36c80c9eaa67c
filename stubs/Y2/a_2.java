// Stand-in for DataTransport's ClientMetrics: the time window, dropped events per log source, storage use, namespace.
package Y2;

import java.util.List;

public final class a_2 {
    public static int e;

    public final long[] window;
    public final List logSources;
    public final long storageBytes;
    public final String appNamespace;

    public a_2(long[] window, List logSources, long storageBytes, String appNamespace) {
        this.window = window;
        this.logSources = logSources;
        this.storageBytes = storageBytes;
        this.appNamespace = appNamespace;
    }
}
