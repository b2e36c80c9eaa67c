// Stand-in for kotlinx.coroutines' AbortFlowException (renamed): thrown by a collector to stop its flow.
package signals;

import java.util.concurrent.CancellationException;

public final class SuspendSignal extends CancellationException {
    public final transient Object owner;

    public SuspendSignal(Object owner) {
        super("Flow was aborted, no more elements needed");
        this.owner = owner;
    }
}
