// Stand-in for a merged, renamed class (int kind): RecyclerView's ViewBoundsCheck.Callback for a layout manager (kind 24), and CameraX quirks holder. Called members only.
package A;

public final class X_2 {
    public final int X;
    public final Object Y;

    public X_2(int kind, Object owner) {
        this.X = kind;
        this.Y = owner;
    }
}
