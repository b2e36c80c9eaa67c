// Stand-in for AndroidX NotificationCompat.BigTextStyle (renamed; the merged style classes' kind 0).
package Z;

public final class BigTextStyle {
    public final int kind;
    public CharSequence bigText;

    public BigTextStyle(int kind) {
        this.kind = kind;
    }
}
