// Stand-in for Flutter's MethodChannel.Result as the handlers cast it (renamed); the one reply object implements it,
// and through it every other reply name.
package n6;

public interface n_2 extends app.callbacks.Callback, replies.SuccessResult, methodresult.Callback {
    @Override
    default void error(String code, Object message, Object details) {
        error(code, (String) message, details);
    }
}
