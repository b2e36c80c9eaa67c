// Stand-in for an R8-merged class (renamed) with two roles: DataTransport's ClientMetrics.Builder (window, log
// sources, storage use, namespace), and Flutter's BasicMessageChannel, which it hands on to.
package app.channel.handlers;

import io.flutter.plugin.common.BasicMessageChannel;

import java.util.List;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;

public final class ChannelBuilder {
    public Object primary;
    public List items;
    public Object secondary;
    public String label;
    public final BasicMessageChannel channel;

    public ChannelBuilder() {
        channel = null;
    }

    public ChannelBuilder(BinaryMessenger messenger, MessageCodec codec, Object taskQueue, String name) {
        // The task queue is ignored here, while Flutter's BasicMessageChannel runs its
        // incoming-message handler on that queue.
        channel = new BasicMessageChannel(messenger, name, codec);
    }

    public void send(Object message, BasicMessageChannel.Reply reply) {
        channel.send(message, reply);
    }
}
