// Stand-in for the error side of Flutter's MethodChannel.Result under two names (setTunnel is error).
package replies;

public interface SuccessResult {
    void error(String code, Object message, Object details);

    default void setTunnel(String code, Object message, Object details) {
        error(code, message, details);
    }
}
