// Stand-in for Flutter's MethodChannel.Result (renamed: a is notImplemented, b error, c success).
package o6;

public interface p_2 {
    void a();

    void b(String code, String message, Object details);

    void c(Object value);
}
