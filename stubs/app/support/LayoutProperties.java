// Stand-in for RecyclerView's LayoutManager.Properties (renamed), called members only.
package app.support;

public final class LayoutProperties {
    public final int kind;
    public int orientation;
    public int spanCount;
    public boolean reverseLayout;
    public boolean stackFromEnd;

    public LayoutProperties(int kind) {
        this.kind = kind;
    }
}
