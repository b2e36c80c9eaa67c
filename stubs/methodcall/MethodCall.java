// Stand-in for Flutter's MethodCall under another name: the class of the call object every channel hands on.
package methodcall;

public class MethodCall extends o6.n_2 {
    public MethodCall(String method, Object arguments) {
        super(method, arguments);
    }
}
