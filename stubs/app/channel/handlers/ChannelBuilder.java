// Stand-in for an R8-merged class (renamed) with two roles: DataTransport's ClientMetrics.Builder (window, log
// sources, storage use, namespace), and Flutter's BasicMessageChannel, which it hands on to.
package app.channel.handlers;

import io.flutter.plugin.common.BasicMessageChannel;

import java.util.List;

public final class ChannelBuilder {
    public Object primary;
    public List items;
    public Object secondary;
    public String label;
    public final BasicMessageChannel channel;

    public ChannelBuilder() {
        channel = null;
    }

    public ChannelBuilder(o6.f_2 messenger, o6.m_2 codec, Object taskQueue, String name) {
        channel = new BasicMessageChannel(messenger, name, codec);
    }

    public void send(Object message, o6.c_2 reply) {
        channel.send(message, reply);
    }
}
