// Stand-in for the WireGuard plugin's backend (upstream WireguardBackend): the plugin's one AmneziaWG tunnel on the
// shared backend. Its state is a state flow: a collector gets the current state at once and every change after it. Connect
// and the backend work run on the backend's IO thread.
package app.wireguard;

import android.content.Context;

import awg.AwgBackend;
import awg.ConnectionStatus;

import continuations.Continuation;

import coroutines.ContinuationImpl;

import flow.FlowCollector;

import intrinsics.CoroutineSingletons;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import results.Results;

import signals.SuspendSignal;

public final class TunnelManager implements tunnels.Tunnel {
    public final Context context;
    public final ExecutorService io = Executors.newSingleThreadExecutor(new NamedThreadFactory(0));
    public volatile TunnelState state = TunnelState.disconnected;
    private final List<FlowCollector> collectors = new CopyOnWriteArrayList<>();

    public TunnelManager(Context context) {
        this.context = context;
    }

    /** The backend the plugin created on attach, or a new one. */
    public AwgBackend getBackend() {
        AwgBackend backend = AwgBackend.shared;
        return backend != null ? backend : new AwgBackend(context);
    }

    @Override
    public String getName() {
        return "awg0";
    }

    @Override
    public void onStateChange(ConnectionStatus status) {
        new app.vpn.NoticeDispatcher(this, context, getName(), 1).invoke(status);
    }

    public void updateState(TunnelState newState) {
        state = newState;
        for (FlowCollector collector : collectors) {
            emit(collector, newState);
        }
    }

    public void collect(FlowCollector collector) {
        if (emit(collector, state)) {
            collectors.add(collector);
        }
    }

    public void stopCollecting(FlowCollector collector) {
        collectors.remove(collector);
    }

    private boolean emit(FlowCollector collector, TunnelState value) {
        try {
            collector.emit(value, null);
            return true;
        } catch (SuspendSignal aborted) {
            collectors.remove(collector);
            return false;
        }
    }

    /**
     * Brings the tunnel up with the config on the IO thread (force restarts a tunnel that is up), suspending until it
     * is; the frame resumes here with the backend's answer, and the completion gets it or the failure.
     */
    public Object connectInternal(boolean force, Object config, Continuation completion) {
        ConnectContinuation frame;
        if (completion instanceof ConnectContinuation && (((ConnectContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            frame = (ConnectContinuation) completion;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new ConnectContinuation(this, (ContinuationImpl) completion);
        }
        if (frame.label == 0) {
            frame.label = 1;
            io.execute(() -> {
                Object outcome;
                try {
                    AwgBackend backend = getBackend();
                    if (force && backend.currentTunnel == this) {
                        backend.updateStatus(ConnectionStatus.DOWN, this, null);
                    }
                    outcome = backend.updateStatus(ConnectionStatus.UP, this, config);
                } catch (Exception e) {
                    outcome = new core.Failure(new TunnelConnectException(e, getName(), String.valueOf(e.getMessage())));
                }
                frame.resumeWith(outcome);
            });
            return CoroutineSingletons.COROUTINE_SUSPENDED;
        }
        Results.throwIfFailure(frame.result);
        return frame.result;
    }
}
