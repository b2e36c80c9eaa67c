// Stand-in for the accessibility-channel handler of Flutter's AccessibilityBridge (renamed: a is the bridge).
package io.flutter.view;

public class a_2 {
    public final k_2 a;

    public a_2(k_2 bridge) {
        this.a = bridge;
    }
}
