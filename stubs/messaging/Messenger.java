// Stand-in for Flutter's BinaryMessenger as ChannelHandler names it.
package messaging;

public interface Messenger extends io.flutter.plugin.common.BinaryMessenger {
}
