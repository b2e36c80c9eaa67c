// Stand-in for a merged, renamed class (int kind): RecyclerView's ViewBoundsCheck.Callback for a layout manager (kind 24), and a holder that Play Core reads. Called members only.
package A;

public final class Z_2 {
    public final int X;
    public final Object Y;

    public Z_2(int kind, Object owner) {
        this.X = kind;
        this.Y = owner;
    }
}
