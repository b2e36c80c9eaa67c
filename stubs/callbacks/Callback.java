// Stand-in for Flutter's MethodChannel.Result as the plugins' result wrappers name it: delegate is the reply that
// answers (the reply itself, unless a wrapper sets another).
package callbacks;

import io.flutter.plugin.common.MethodChannel;

public abstract class Callback implements MethodChannel.Result {
    public Object delegate = this;
}
