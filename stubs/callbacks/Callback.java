// Stand-in for Flutter's MethodChannel.Result as the plugins' result wrappers name it: reportResult is success, close
// is notImplemented, and delegate is the reply that answers (the reply itself, unless a wrapper sets another).
package callbacks;

public abstract class Callback implements io.flutter.plugin.common.MethodChannel.Result {
    public Object delegate = this;

    public abstract void success(Object value);

    public abstract void error(String code, String message, Object details);

    public abstract void notImplemented();


}
