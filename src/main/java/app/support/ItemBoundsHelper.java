/*
 * Measures item edges and usable space along one axis of a RecyclerLayoutManager. Orientation 0
 * reads left, right and width, and any other value reads top, bottom and height. Decorated edges
 * widen a view's bounds by its decoration insets plus its margins. The padding-aware bounds come
 * from the manager's padding getters and its cached width and height, so they read zero padding
 * and zero size while the manager is detached.
 */
package app.support;

import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.OrientationHelper;

public final class ItemBoundsHelper extends OrientationHelper {

    /**
     * The value 0 selects the horizontal axis, and every other value falls to the vertical default
     * branch.
     */
    public final int orientation;

    public ItemBoundsHelper(RecyclerLayoutManager layoutManager, int orientation) {
        // OrientationHelper keeps this manager in layoutManager, and each override casts it back
        // to RecyclerLayoutManager.
        super(layoutManager);
        this.orientation = orientation;
    }

    @Override
    public final int getDecoratedEnd(View view) {
        switch (this.orientation) {
            case 0:
                ItemLayoutParams layoutParams = (ItemLayoutParams) view.getLayoutParams();
                ((RecyclerLayoutManager) this.layoutManager).getClass();
                // The end edge adds the inset and the margin. For example, right 300, right inset
                // 4 and right margin 8 give 312.
                return view.getRight() + ((ItemLayoutParams) view.getLayoutParams()).decorInsets.right + ((ViewGroup.MarginLayoutParams) layoutParams).rightMargin;
            default:
                ItemLayoutParams layoutParams2 = (ItemLayoutParams) view.getLayoutParams();
                ((RecyclerLayoutManager) this.layoutManager).getClass();
                return view.getBottom() + ((ItemLayoutParams) view.getLayoutParams()).decorInsets.bottom + ((ViewGroup.MarginLayoutParams) layoutParams2).bottomMargin;
        }
    }

    @Override
    public final int getEndAfterPadding() {
        switch (this.orientation) {
            case 0:
                RecyclerLayoutManager layoutManager = (RecyclerLayoutManager) this.layoutManager;
                // Uses the width cached by setRecyclerView rather than reading the view again, so
                // a detached manager gives 0 minus 0.
                return layoutManager.width - layoutManager.getRightPadding();
            default:
                RecyclerLayoutManager layoutManager2 = (RecyclerLayoutManager) this.layoutManager;
                return layoutManager2.height - layoutManager2.getBottomPadding();
        }
    }

    @Override
    public final int getDecoratedStart(View view) {
        switch (this.orientation) {
            case 0:
                ItemLayoutParams layoutParams = (ItemLayoutParams) view.getLayoutParams();
                ((RecyclerLayoutManager) this.layoutManager).getClass();
                // The start edge subtracts the inset and the margin. For example, left 100, left
                // inset 4 and left margin 8 give 88.
                return view.getLeft() - ((ItemLayoutParams) view.getLayoutParams()).decorInsets.left - ((ViewGroup.MarginLayoutParams) layoutParams).leftMargin;
            default:
                ItemLayoutParams layoutParams2 = (ItemLayoutParams) view.getLayoutParams();
                ((RecyclerLayoutManager) this.layoutManager).getClass();
                return view.getTop() - ((ItemLayoutParams) view.getLayoutParams()).decorInsets.top - ((ViewGroup.MarginLayoutParams) layoutParams2).topMargin;
        }
    }

    @Override
    public final int getStartAfterPadding() {
        switch (this.orientation) {
            case 0:
                return ((RecyclerLayoutManager) this.layoutManager).getLeftPadding();
            default:
                return ((RecyclerLayoutManager) this.layoutManager).getTopPadding();
        }
    }

    @Override
    public final int getTotalSpace() {
        switch (this.orientation) {
            case 0:
                RecyclerLayoutManager layoutManager = (RecyclerLayoutManager) this.layoutManager;
                // The space between the paddings. For example, width 1080 with left padding 16 and
                // right padding 24 gives 1040.
                return layoutManager.width - layoutManager.getLeftPadding() - layoutManager.getRightPadding();
            default:
                RecyclerLayoutManager layoutManager2 = (RecyclerLayoutManager) this.layoutManager;
                return (layoutManager2.height - layoutManager2.getTopPadding()) - layoutManager2.getBottomPadding();
        }
    }
}
