// Stand-in for Play services' TaskCompletionSource as the FlutterFire jobs complete it (renamed).
package results;

public interface ResultSink {
    void error(Exception exception);

    void success(Object result);
}
