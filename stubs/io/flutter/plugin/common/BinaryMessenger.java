// Stand-in for Flutter's BinaryMessenger: carries messages between the Dart side (the host driver) and the channels.
package io.flutter.plugin.common;

public interface BinaryMessenger extends o6.f_2 {
    interface MessageHandler {
        void onMessage(Object message, Reply reply);
    }

    interface Reply {
        void reply(Object reply);
    }

    void setMessageHandler(String channel, MessageHandler handler);

    void send(String channel, Object message, Reply callback);
}
