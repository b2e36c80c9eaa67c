// Stand-in for Flutter's MethodChannel as ChannelHandler names it.
package messaging;

import io.flutter.plugin.common.MethodCodec;

public class MethodChannel extends io.flutter.plugin.common.MethodChannel {
    public MethodChannel(Messenger messenger, String name, MethodCodec codec) {
        super(messenger, name, codec);
    }
}
