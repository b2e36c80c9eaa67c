/*
 * Flow collector whose target object and behaviour are both chosen by an integer kind, so one
 * class serves several collection sites. Kind 0 forwards tunnel states to NetworkState and kind 1
 * pushes values to a Flutter event sink. Any other kind except 2 starts a status poll on the
 * plugin host.
 */
package app.wireguard;

import kotlin.Unit;

import continuations.Continuation;

import intrinsics.CoroutineSingletons;

import io.flutter.plugin.common.EventChannel;

import flow.FlowCollector;

import signals.SuspendSignal;

import engine.IdleState;
import engine.WireguardPlugin;

import kotlin.jvm.internal.Ref;

/**
 * Flow collector that forwards each emitted value to its target, chosen by kind.
 * Kind 2 stores the first value and aborts the flow.
 */
public final class ForwardingCollector implements FlowCollector {
    public final int kind;
    public final Object target;

    public ForwardingCollector(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object emit(Object value, Continuation completion) {
        // Any kind that no case matches falls to the host branch, so the target must then be a
        // WireguardPlugin or the cast fails.
        switch (kind) {
            case 0:
                ((NetworkState) target).onStateChanged((TunnelState) value);
                return Unit.INSTANCE;
            case 1:
                ((EventChannel.EventSink) target).success(value);
                return Unit.INSTANCE;
            case 2:
                ((Ref.ObjectRef) target).element = value;
                // The thrown signal carries this collector.
                throw new SuspendSignal(this);
            default: {
                WireguardPlugin host = (WireguardPlugin) target;
                // No poll runs while the host state is idle. A suspended poll hands back the
                // suspension marker, so emission pauses until the poll resumes.
                if (!(host.stateHolder.current() instanceof IdleState)) {
                    Object result = WireguardPlugin.pollStatus(host, true, completion);
                    if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                        return result;
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
