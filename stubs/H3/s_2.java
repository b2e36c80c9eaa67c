// Stand-in for ML Kit's Firelog logger factory (merged, renamed): one logger per options object.
package H3;

import java.util.HashMap;
import java.util.Map;

public final class s_2 {
    public final int kind;
    private final Map<p_2, r_2> loggers = new HashMap<>();

    public s_2(int kind) {
        this.kind = kind;
    }

    public synchronized Object I0(p_2 options) {
        return loggers.computeIfAbsent(options, r_2::new);
    }
}
