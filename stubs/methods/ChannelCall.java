// Stand-in for Flutter's MethodCall under another name; o6.n_2 extends it.
package methods;

import io.flutter.plugin.common.MethodCall;

public class ChannelCall extends MethodCall {
    public ChannelCall(String method, Object arguments) {
        super(method, arguments);
    }
}
