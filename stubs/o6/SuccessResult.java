// Stand-in for the success side of Flutter's MethodChannel.Result, as a function reference names it.
package o6;

public interface SuccessResult {
    void success(Object value);
}
