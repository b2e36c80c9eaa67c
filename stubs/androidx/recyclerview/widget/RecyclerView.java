// Stand-in for AndroidX RecyclerView (renamed members), called members only: a ViewGroup that stacks the children it holds top to bottom.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import app.support.ItemLayoutParams;
import app.support.RecyclerState;
import app.support.ViewRecycler;

public class RecyclerView extends ViewGroup {
    public static final int[] t1 = new int[2];

    public final ViewRecycler p0 = new ViewRecycler();
    public final RecyclerState j1 = new RecyclerState();
    /** The child helper; its callback holds this view. */
    public final X0.A_2 s0 = new X0.A_2(new de.blinkt.openvpn.core.y_2(25, this));
    public final Rect v0 = new Rect();

    public RecyclerView(Context context) {
        super(context);
    }

    /** The child's item record. */
    public static ItemLayoutParams j(View child) {
        return child == null ? null : (ItemLayoutParams) child.getLayoutParams();
    }

    /** Scrolls by dx, dy; the stand-in does not animate. */
    public void r(int dx, int dy) {
        scrollBy(dx, dy);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Measuring and layout skip any LayoutManager or adapter here, while RecyclerView leaves
        // both to its LayoutManager.
        measureChildren(widthSpec, heightSpec);
        super.onMeasure(widthSpec, heightSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Children are stacked top to bottom in child order, each offset by its margins and
        // decoration insets.
        int y = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ItemLayoutParams params = (ItemLayoutParams) child.getLayoutParams();
            int x = getPaddingLeft() + params.leftMargin + params.decorInsets.left;
            y += params.topMargin + params.decorInsets.top;
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            y += child.getMeasuredHeight() + params.bottomMargin + params.decorInsets.bottom;
        }
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams params) {
        return params instanceof ItemLayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new ItemLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams params) {
        return params instanceof MarginLayoutParams ? new ItemLayoutParams((MarginLayoutParams) params) : new ItemLayoutParams(params);
    }
}
