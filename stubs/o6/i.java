// Stand-in for Flutter's EventChannel.StreamHandler without the arguments (renamed: z is onListen, u onCancel).
package o6;

import io.flutter.plugin.common.EventChannel;

public interface i extends EventChannel.StreamHandler {
    void z(h_2 sink);

    void u();

    @Override
    default void onListen(Object arguments, EventChannel.EventSink events) {
        z(events);
    }

    @Override
    default void onCancel(Object arguments) {
        u();
    }
}
