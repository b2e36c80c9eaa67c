// Stand-in for Flutter's AccessibilityChannel: holds the accessibility bridge's handler, null while none is attached.
package accessibility;

public class AccessibilityHolder {
    public io.flutter.view.a_2 bridge;
}
