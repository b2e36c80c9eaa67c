// Stand-in for Flutter's FlutterJNI, called members only: no engine renders here, so surface control is off.
package io.flutter.embedding.engine;

public class FlutterJNI {
    public boolean IsSurfaceControlEnabled() {
        return false;
    }
}
