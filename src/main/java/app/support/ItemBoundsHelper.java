package app.support;

import android.view.View;
import android.view.ViewGroup;

/**
 * Measures child and parent edges along one axis: orientation 0 uses left and right, any other
 * value uses top and bottom.
 */
public final class ItemBoundsHelper extends B0.b_2 {

    public final int orientation;

    public ItemBoundsHelper(RecyclerLayoutManager layoutManager, int orientation) {
        super(layoutManager);
        this.orientation = orientation;
    }

    @Override
    public final int J0(View view) {
        switch (this.orientation) {
            case 0:
                ItemLayoutParams layoutParams = (ItemLayoutParams) view.getLayoutParams();
                ((RecyclerLayoutManager) this.X).getClass();
                return view.getRight() + ((ItemLayoutParams) view.getLayoutParams()).decorInsets.right + ((ViewGroup.MarginLayoutParams) layoutParams).rightMargin;
            default:
                ItemLayoutParams layoutParams2 = (ItemLayoutParams) view.getLayoutParams();
                ((RecyclerLayoutManager) this.X).getClass();
                return view.getBottom() + ((ItemLayoutParams) view.getLayoutParams()).decorInsets.bottom + ((ViewGroup.MarginLayoutParams) layoutParams2).bottomMargin;
        }
    }

    @Override
    public final int L0() {
        switch (this.orientation) {
            case 0:
                RecyclerLayoutManager layoutManager = (RecyclerLayoutManager) this.X;
                return layoutManager.width - layoutManager.getRightPadding();
            default:
                RecyclerLayoutManager layoutManager2 = (RecyclerLayoutManager) this.X;
                return layoutManager2.height - layoutManager2.getBottomPadding();
        }
    }

    @Override
    public final int K0(View view) {
        switch (this.orientation) {
            case 0:
                ItemLayoutParams layoutParams = (ItemLayoutParams) view.getLayoutParams();
                ((RecyclerLayoutManager) this.X).getClass();
                return view.getLeft() - ((ItemLayoutParams) view.getLayoutParams()).decorInsets.left - ((ViewGroup.MarginLayoutParams) layoutParams).leftMargin;
            default:
                ItemLayoutParams layoutParams2 = (ItemLayoutParams) view.getLayoutParams();
                ((RecyclerLayoutManager) this.X).getClass();
                return view.getTop() - ((ItemLayoutParams) view.getLayoutParams()).decorInsets.top - ((ViewGroup.MarginLayoutParams) layoutParams2).topMargin;
        }
    }

    @Override
    public final int M0() {
        switch (this.orientation) {
            case 0:
                return ((RecyclerLayoutManager) this.X).getLeftPadding();
            default:
                return ((RecyclerLayoutManager) this.X).getTopPadding();
        }
    }

    @Override
    public final int N0() {
        switch (this.orientation) {
            case 0:
                RecyclerLayoutManager layoutManager = (RecyclerLayoutManager) this.X;
                return layoutManager.width - layoutManager.getLeftPadding() - layoutManager.getRightPadding();
            default:
                RecyclerLayoutManager layoutManager2 = (RecyclerLayoutManager) this.X;
                return (layoutManager2.height - layoutManager2.getTopPadding()) - layoutManager2.getBottomPadding();
        }
    }
}
