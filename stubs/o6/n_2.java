// Stand-in for Flutter's MethodCall (renamed: a is the method, b the arguments, a(key) argument).
package o6;

public class n_2 extends methods.ChannelCall {
    public final String a;
    public final Object b;

    public n_2(String method, Object arguments) {
        super(method, arguments);
        this.a = method;
        this.b = arguments;
    }

    public final Object a(String key) {
        return argument(key);
    }
}
