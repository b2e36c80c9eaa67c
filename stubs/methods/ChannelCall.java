// Stand-in for Flutter's MethodCall under another name; o6.n_2 extends it.
package methods;

public class ChannelCall extends messaging.MethodCall {
    public ChannelCall(String method, Object arguments) {
        super(method, arguments);
    }
}
