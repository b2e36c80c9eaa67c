// Stand-in for the success side of Flutter's MethodChannel.Result (invoke is success).
package n6;

public interface Callback {
    void invoke(Object value);
}
