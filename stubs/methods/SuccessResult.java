// Stand-in for the success side of Flutter's MethodChannel.Result under another name.
package methods;

public interface SuccessResult {
    void success(Object value);
}
