/*
 * Base layout manager that tracks an attached RecyclerView. On attach it caches the view's width,
 * height and child helper, and from these it derives padding, visible child counts and child
 * lookups. Subclasses supply scrolling, measuring, layout params and state saving through abstract
 * methods. requestChildRectangleOnScreen combines the padded bounds with the cached size to work
 * out the scroll that reveals part of a child, and can refuse a scroll that would push the focused
 * child out of view. Every padding getter returns 0 while detached, and setRecyclerView controls
 * what all the size math sees.
 */
package app.support;

import A.X_2;
import A.Z_2;

import app.runner.ChainedBitSet;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;
import java.util.ArrayList;

public abstract class RecyclerLayoutManager {
    /**
     * Taken from the RecyclerView on attach and null while detached. findViewByPosition then
     * returns null and getVisibleChildCount returns 0.
     */
    public X0.A_2 childHelper;
    public final O0.m_2 horizontalBoundCheck;
    /**
     * Cached by setRecyclerView from getHeight, and zeroed on detach. Nothing else in this class
     * updates it.
     */
    public int height;
    public boolean smoothScrollEnabled;
    public RecyclerView recyclerView;
    public final O0.m_2 verticalBoundCheck;
    public int width;

    public RecyclerLayoutManager() {
        // Each bound check gets its own callback built around this manager, one per axis.
        X_2 horizontalCallback = new X_2(24, this);
        Z_2 verticalCallback = new Z_2(24, this);
        this.horizontalBoundCheck = new O0.m_2(horizontalCallback);
        this.verticalBoundCheck = new O0.m_2(verticalCallback);
        this.smoothScrollEnabled = false;
    }

    /**
     * Picks a size from a measure spec and two candidate values. EXACTLY (1073741824) keeps the
     * spec size, AT_MOST (Integer.MIN_VALUE) caps the larger candidate at the spec size, and
     * UNSPECIFIED takes the larger candidate.
     */
    public static int chooseSize(int spec, int paddingStart, int paddingEnd) {
        int mode = View.MeasureSpec.getMode(spec);
        int size = View.MeasureSpec.getSize(spec);
        if (mode != Integer.MIN_VALUE) {
            if (mode != 1073741824) {
                // UNSPECIFIED case. For example, candidates 300 and 700 give 700 whatever the spec
                // size.
                size = Math.max(paddingStart, paddingEnd);
            }
        } else {
            // AT_MOST case. For example, spec size 500 with candidates 300 and 700 gives min(500,
            // 700) = 500.
            size = Math.min(size, Math.max(paddingStart, paddingEnd));
        }
        return size;
    }

    public static void assertLayoutParams(View view) {
        ((ItemLayoutParams) view.getLayoutParams()).getClass();
        throw null;
    }

    public static LayoutProperties readProperties(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Starts from defaults that cover absent attributes: orientation 1, span count 1, and both
        // flags false.
        LayoutProperties properties = new LayoutProperties(1);
        TypedArray array = context.obtainStyledAttributes(attrs, X1.a_2.a, defStyleAttr, defStyleRes);
        properties.orientation = array.getInt(0, 1);
        properties.spanCount = array.getInt(9, 1);
        properties.reverseLayout = array.getBoolean(8, false);
        properties.stackFromEnd = array.getBoolean(10, false);
        // The TypedArray must be recycled once its values are copied out, and none are read after
        // this.
        array.recycle();
        return properties;
    }

    public abstract boolean canScrollHorizontally();

    public abstract boolean canScrollVertically();

    public abstract int computeHorizontalScrollExtent(RecyclerState state);

    public abstract void computeHorizontalScrollOffset(RecyclerState state);

    public abstract int computeHorizontalScrollRange(RecyclerState state);

    public abstract int computeVerticalScrollExtent(RecyclerState state);

    public abstract void computeVerticalScrollOffset(RecyclerState state);

    public abstract int computeVerticalScrollRange(RecyclerState state);

    public abstract ItemLayoutParams generateDefaultLayoutParams();

    public abstract boolean isAutoMeasureEnabled();

    public boolean isValidLayoutParams(ItemLayoutParams lp) {
        // Rejects only null, and subclasses may narrow this.
        return lp != null;
    }

    public abstract void onAttachedToRecyclerView(RecyclerView view);

    public abstract void onDebugMessage(String str);

    public void onInitializeAccessibilityEvent(AccessibilityEvent accessibilityEvent) {
        RecyclerView recyclerView = this.recyclerView;
        ViewRecycler recycler = recyclerView != null ? recyclerView.p0 : null;
        RecyclerState state = recyclerView != null ? recyclerView.j1 : null;
        // Nothing is set when detached or when the event is null. Otherwise the event is marked
        // scrollable if the view can scroll either way on either axis.
        if (recyclerView != null && accessibilityEvent != null) {
            accessibilityEvent.setScrollable(recyclerView.canScrollVertically(1) || this.recyclerView.canScrollVertically(-1) || this.recyclerView.canScrollHorizontally(-1) || this.recyclerView.canScrollHorizontally(1));
            this.recyclerView.getClass();
        }
    }

    public abstract Parcelable saveInstanceState();

    public void onScrollStateChanged(int state) {
    }

    public final void removeLastChild() {
        // Index of the last visible child. It is -1 when there are no children or the manager is
        // detached, and then nothing happens.
        int visibleChildCount = getVisibleChildCount() - 1;
        if (visibleChildCount >= 0) {
            View findViewByPosition = findViewByPosition(visibleChildCount);
            RecyclerView.j(findViewByPosition);
            throw null;
        }
    }

    public final void clearRecycledViews(ViewRecycler recycler) {
        final int size = recycler.attachedScrap.size();
        int last = size - 1;
        ArrayList scrap = recycler.attachedScrap;
        if (last >= 0) {
            scrap.get(last).getClass();
            throw new ClassCastException();
        }
        scrap.clear();
        if (size > 0) {
            recyclerView.invalidate();
        }
    }

    public final boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate, boolean focusedChildVisible) {
        int parentLeft = getLeftPadding();
        int parentTop = getTopPadding();
        // Right and bottom of the visible area come from the cached size minus padding. While
        // detached, all four bounds are 0.
        final int parentRight = width - getRightPadding();
        final int parentBottom = height - getBottomPadding();
        // Converts the rectangle to parent coordinates: child position plus the rectangle's
        // offset, minus the child's own scroll.
        final int childLeft = child.getLeft() + rect.left - child.getScrollX();
        final int childTop = child.getTop() + rect.top - child.getScrollY();
        final int childRight = childLeft + rect.width();
        final int childBottom = childTop + rect.height();
        int fromLeft = childLeft - parentLeft;
        // Negative by the overhang when the rectangle starts left of the visible area, otherwise
        // 0.
        int offScreenLeft = Math.min(0, fromLeft);
        int fromTop = childTop - parentTop;
        int offScreenTop = Math.min(0, fromTop);
        int fromRight = childRight - parentRight;
        // Positive by the overhang when the rectangle extends past the right edge, otherwise 0.
        int horizontalScroll = Math.max(0, fromRight);
        int offScreenBottom = Math.max(0, childBottom - parentBottom);
        View parentView = this.recyclerView;
        Field viewCompatField = j0.x_2.a;
        // In right-to-left layouts the right edge is brought into view first
        if (parentView.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            if (horizontalScroll == 0) {
                // Right edge already inside. Takes the smaller leftward move. For example,
                // fromLeft -50 and fromRight -20 give -20.
                horizontalScroll = Math.max(offScreenLeft, fromRight);
            }
        } else {
            // Left-to-right case, where the left edge wins. If it already fits, the scroll stops
            // before the left edge would leave. For example, fromLeft 30 and right overhang 50
            // give 30.
            horizontalScroll = offScreenLeft == 0 ? Math.min(fromLeft, horizontalScroll) : offScreenLeft;
        }
        // Same rule vertically, with the top edge winning. For example, fromTop 10 and bottom
        // overhang 40 give 10.
        int verticalScroll = offScreenTop != 0 ? offScreenTop : Math.min(fromTop, offScreenBottom);
        int[] offsets = new int[]{horizontalScroll, verticalScroll};
        final int x = offsets[0];
        final int y = offsets[1];
        // In this mode the request is refused when nothing is focused, or when the scroll would
        // leave the focused child wholly outside the padded area.
        if (focusedChildVisible) {
            final View focusedChild = parent.getFocusedChild();
            if (focusedChild == null) {
                return false;
            } else {
                final int visibleLeft = getLeftPadding();
                final int visibleTop = getTopPadding();
                final int visibleRight = width - getRightPadding();
                final int visibleBottom = height - getBottomPadding();
                final Rect focusedRect = recyclerView.v0;
                int[] focusedRectCache = RecyclerView.t1;
                ItemLayoutParams layoutParams = (ItemLayoutParams) focusedChild.getLayoutParams();
                // Fills the view's shared rect with the focused child's decorated bounds, insets
                // plus margins on each side, matching ItemBoundsHelper's edges.
                focusedRect.set(focusedChild.getLeft() - layoutParams.decorInsets.left - ((ViewGroup.MarginLayoutParams) layoutParams).leftMargin, focusedChild.getTop() - layoutParams.decorInsets.top - ((ViewGroup.MarginLayoutParams) layoutParams).topMargin, focusedChild.getRight() + layoutParams.decorInsets.right + ((ViewGroup.MarginLayoutParams) layoutParams).rightMargin, focusedChild.getBottom() + layoutParams.decorInsets.bottom + ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin);
                // The focused child would leave the visible area after scrolling
                if (focusedRect.left - x >= visibleRight || focusedRect.right - x <= visibleLeft || focusedRect.top - y >= visibleBottom || focusedRect.bottom - y <= visibleTop) {
                    return false;
                }
            }
        }
        // Already visible, so no scroll is made and false is returned.
        if (x == 0 && y == 0) {
            return false;
        }
        // Immediate requests scroll at once through scrollBy, while the others pass the same
        // offsets to r.
        if (immediate) {
            parent.scrollBy(x, y);
        } else {
            parent.r(x, y);
        }
        return true;
    }

    public final void requestRelayout() {
        RecyclerView recyclerView = this.recyclerView;
        // A no-op while detached.
        if (recyclerView != null) {
            recyclerView.requestLayout();
        }
    }

    public final void setRecyclerView(RecyclerView recyclerView) {
        // Detaching clears the view, helper and both sizes, so the padding and size math reads
        // zeros. Attaching copies the view's current width and height.
        if (recyclerView == null) {
            this.recyclerView = null;
            this.childHelper = null;
            this.width = 0;
            this.height = 0;
        } else {
            this.recyclerView = recyclerView;
            this.childHelper = recyclerView.s0;
            this.width = recyclerView.getWidth();
            this.height = recyclerView.getHeight();
        }
    }

    public ItemLayoutParams generateLayoutParams(Context context, AttributeSet attrs) {
        return new ItemLayoutParams(context, attrs);
    }

    public ItemLayoutParams copyLayoutParams(ViewGroup.LayoutParams lp) {
        // ItemLayoutParams is also margin params, as its casts elsewhere show, so it must be
        // tested first to reach its own copy constructor.
        if (lp instanceof ItemLayoutParams) {
            return new ItemLayoutParams((ItemLayoutParams) lp);
        }
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            return new ItemLayoutParams((ViewGroup.MarginLayoutParams) lp);
        }
        // Any other params go to the base constructor.
        return new ItemLayoutParams(lp);
    }

    /**
     * Maps a position to a raw child index, stepping past the slots that the helper's
     * ChainedBitSet marks as set.
     */
    public final View findViewByPosition(int position) {
        X0.A_2 helper = this.childHelper;
        View childAt;
        if (helper != null) {
            int index = -1;
            if (position >= 0) {
                int childCount = ((RecyclerView) ((de.blinkt.openvpn.core.y_2) helper.Y).Y).getChildCount();
                int diff;
                // Each step moves offset by diff, which is position minus (offset minus
                // countBitsBefore(offset)). The loop stops when diff reaches 0, or when offset
                // passes the child count and index stays -1.
                for (int offset = position; offset < childCount; offset += diff) {
                    ChainedBitSet bucket = (ChainedBitSet) helper.Z;
                    diff = position - (offset - bucket.countBitsBefore(offset));
                    if (diff == 0) {
                        // Skip hidden children at this offset
                        for (index = offset; bucket.isSet(index); index++) {
                        }
                        break;
                    }
                }
            }
            // A negative or unmatched position leaves index at -1, and ViewGroup.getChildAt
            // returns null for an out-of-range index.
            childAt = ((RecyclerView) ((de.blinkt.openvpn.core.y_2) helper.Y).Y).getChildAt(index);
        } else {
            childAt = null;
        }
        return childAt;
    }

    public final int getVisibleChildCount() {
        X0.A_2 helper = this.childHelper;
        // Raw child count minus the size of the helper's p0 list, or 0 while detached.
        return helper != null ? ((RecyclerView) ((de.blinkt.openvpn.core.y_2) helper.Y).Y).getChildCount() - ((ArrayList) helper.p0).size() : 0;
    }

    public int getRowCountForAccessibility(ViewRecycler recycler, RecyclerState state) {
        final RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null) {
            recyclerView.getClass();
        }
        // Returns 1 whether or not the manager is attached.
        return 1;
    }

    public final int getBottomPadding() {
        RecyclerView recyclerView = this.recyclerView;
        // Each padding getter returns 0 while detached, so the bounds math reduces to the cached
        // size alone.
        return recyclerView != null ? recyclerView.getPaddingBottom() : 0;
    }

    public final int getLeftPadding() {
        RecyclerView recyclerView = this.recyclerView;
        return recyclerView != null ? recyclerView.getPaddingLeft() : 0;
    }

    public final int getRightPadding() {
        RecyclerView recyclerView = this.recyclerView;
        return recyclerView != null ? recyclerView.getPaddingRight() : 0;
    }

    public final int getTopPadding() {
        RecyclerView recyclerView = this.recyclerView;
        return recyclerView != null ? recyclerView.getPaddingTop() : 0;
    }

    public int getColumnCountForAccessibility(ViewRecycler recycler, RecyclerState state) {
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null) {
            recyclerView.getClass();
        }
        // Returns 1 whether or not the manager is attached, like the row count.
        return 1;
    }

    public abstract void restoreInstanceState(Parcelable savedState);

}
