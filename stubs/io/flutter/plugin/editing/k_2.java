// Stand-in for Flutter's TextInputPlugin (renamed): e is the input target (its Y the target type), p the lock on
// the input connection.
package io.flutter.plugin.editing;

public class k_2 {
    public final InputTarget e = new InputTarget();
    public boolean p;

    public static final class InputTarget {
        public j_2 Y;
    }
}
