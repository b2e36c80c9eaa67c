// Stand-in for Flutter's MethodChannel.Result as ChannelHandler answers through it.
package channels;

public interface Callback extends messaging.Result {
    void success(Object value);

    void error(String code, String message, Object details);

    void notImplemented();
}
