// Stand-in for Flutter's MethodCall as ChannelHandler names it; the one call object extends it.
package messaging;

public class MethodCall extends io.flutter.plugin.common.MethodCall {
    public MethodCall(String method, Object arguments) {
        super(method, arguments);
    }
}
