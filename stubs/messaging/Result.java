// Stand-in for Flutter's MethodChannel.Result as ChannelHandler receives it; its callers cast it to channels.Callback.
package messaging;

public interface Result {
}
