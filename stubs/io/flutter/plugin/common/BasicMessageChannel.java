// Stand-in for Flutter's BasicMessageChannel: messages to the Dart side in the channel's codec; the Dart side's
// answer comes back decoded to the reply.
package io.flutter.plugin.common;

public final class BasicMessageChannel {
    public final BinaryMessenger messenger;
    public final String name;
    public final o6.m_2 codec;

    public BasicMessageChannel(o6.f_2 messenger, String name, o6.m_2 codec) {
        this.messenger = (BinaryMessenger) messenger;
        this.name = name;
        this.codec = codec;
    }

    public void send(Object message, o6.c_2 callback) {
        messenger.send(name, codec.encodeMessage(message), callback == null ? null : reply -> callback.k(codec.decodeMessage(reply)));
    }
}
