// Stand-in for a second WireGuard plugin shape, called members only: its state holder, and a status poll that
// answers the state it holds.
package engine;

import continuations.Continuation;

public class WireguardPlugin {
    public final StateHolder stateHolder = new StateHolder();

    public static Object pollStatus(WireguardPlugin plugin, boolean force, Continuation completion) {
        return plugin.stateHolder.current();
    }

    public static final class StateHolder {
        public volatile Object value = new IdleState();

        public Object current() {
            return value;
        }
    }
}
