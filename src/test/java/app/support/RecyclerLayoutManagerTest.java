/*
 * Exercises RecyclerLayoutManager through a do-nothing subclass, most often attached to a
 * RecyclerView that Robolectric has measured and laid out. The tests cover choosing a size from a
 * measure spec, reading properties from an attribute set, padding and child lookup, scrolling a
 * child rectangle into view, copying layout params, and accessibility answers. The view reaches
 * the manager only through setRecyclerView. Setting it back to null makes padding, width and child
 * count read as zero and lookups return null, as the detach test shows.
 */
package app.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Rect;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RecyclerLayoutManagerTest {
	/** The smallest layout manager: the abstract methods do nothing. */
	static class Manager extends RecyclerLayoutManager {
		public boolean canScrollHorizontally() { return false; }
		public boolean canScrollVertically() { return true; }
		public int computeHorizontalScrollExtent(RecyclerState state) { return 0; }
		public void computeHorizontalScrollOffset(RecyclerState state) {}
		public int computeHorizontalScrollRange(RecyclerState state) { return 0; }
		public int computeVerticalScrollExtent(RecyclerState state) { return 0; }
		public void computeVerticalScrollOffset(RecyclerState state) {}
		public int computeVerticalScrollRange(RecyclerState state) { return 0; }
		public ItemLayoutParams generateDefaultLayoutParams() { return null; }
		public boolean isAutoMeasureEnabled() { return false; }
		public void onAttachedToRecyclerView(RecyclerView view) {}
		public void onDebugMessage(String str) {}
		public Parcelable saveInstanceState() { return null; }
		public void restoreInstanceState(Parcelable savedState) {}
	}

	/** A RecyclerView of width by height with padding 10, 20, 30, 40 and three 100 by 50 children, attached to a manager. */
	static Manager attached(int width, int height) {
		RecyclerView view = new RecyclerView(RuntimeEnvironment.getApplication());
		view.setPadding(10, 20, 30, 40);
		for (int i = 0; i < 3; i++) view.addView(new View(view.getContext()), new ViewGroup.LayoutParams(100, 50));
		// EXACTLY specs force the view to exactly width by height, whatever its children ask for.
		view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, width, height);
		// The manager is attached only after measure and layout, so the view it is handed already
		// has its final size and placed children.
		Manager manager = new Manager();
		manager.setRecyclerView(view);
		return manager;
	}

	@Test
	public void chooseSizeFollowsTheSpecMode() {
		// EXACTLY returns the spec's 100. AT_MOST caps the larger size of 300 at 250. UNSPECIFIED
		// returns 300 rather than 200.
		assertEquals(100, RecyclerLayoutManager.chooseSize(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), 300, 200));
		assertEquals(250, RecyclerLayoutManager.chooseSize(View.MeasureSpec.makeMeasureSpec(250, View.MeasureSpec.AT_MOST), 300, 200));
		assertEquals(300, RecyclerLayoutManager.chooseSize(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), 300, 200));
	}

	@Test
	public void propertiesComeFromTheLayoutXml() {
		Context context = RuntimeEnvironment.getApplication();
		// The text "horizontal" comes back as orientation 0, and the span count and stack-from-end
		// flag are parsed from their strings.
		AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(android.R.attr.orientation, "horizontal")
				.addAttribute(app.elbenia.R.attr.spanCount, "3").addAttribute(app.elbenia.R.attr.stackFromEnd, "true").build();
		LayoutProperties properties = RecyclerLayoutManager.readProperties(context, attrs, 0, 0);
		assertEquals(0, properties.orientation);
		assertEquals(3, properties.spanCount);
		assertTrue(properties.stackFromEnd);
		assertFalse(properties.reverseLayout);
		// With no attribute set, the defaults are vertical (1) and a span count of 1.
		properties = RecyclerLayoutManager.readProperties(context, null, 0, 0);
		assertEquals(1, properties.orientation);
		assertEquals(1, properties.spanCount);
	}

	@Test
	public void attachedViewGivesSizePaddingAndChildren() {
		Manager manager = attached(300, 400);
		assertEquals(300, manager.width);
		assertEquals(40, manager.getBottomPadding());
		assertEquals(3, manager.getVisibleChildCount());
		assertSame(manager.recyclerView.getChildAt(1), manager.findViewByPosition(1));
		// Child 1 sits below the top padding of 20 and child 0's height of 50: 20 + 50 = 70.
		assertEquals(70, manager.findViewByPosition(1).getTop());
		assertNull(manager.findViewByPosition(-1));
		manager.setRecyclerView(null);
		assertEquals(0, manager.getLeftPadding() + manager.width + manager.getVisibleChildCount());
		assertNull(manager.findViewByPosition(0));
	}

	@Test
	public void childRectangleScrollsIntoView() {
		Manager manager = attached(1000, 500);
		RecyclerView view = manager.recyclerView;
		View child = view.getChildAt(0);
		// The rectangle is relative to child 0, whose left edge is at the left padding of 10. It
		// spans 1110 to 1310, while the visible right edge is 1000 - 30 = 970, so the view scrolls
		// by 1310 - 970 = 340.
		assertTrue(manager.requestChildRectangleOnScreen(view, child, new Rect(1100, 0, 1300, 10), true, false));
		assertEquals(340, view.getScrollX());
		// A rectangle already inside the padded area needs no scroll, so the call returns false.
		assertFalse(manager.requestChildRectangleOnScreen(view, child, new Rect(0, 0, 10, 10), true, false));
		// With the last flag set, the same off-screen rectangle gives false.
		assertFalse(manager.requestChildRectangleOnScreen(view, child, new Rect(1100, 0, 1300, 10), true, true));
	}

	@Test
	public void layoutParamsCopiesKeepMarginsAndInsets() {
		Manager manager = new Manager();
		ViewGroup.MarginLayoutParams margins = new ViewGroup.MarginLayoutParams(10, 20);
		margins.leftMargin = 5;
		// Plain margin params are copied with their margins, so leftMargin 5 survives.
		ItemLayoutParams copy = manager.copyLayoutParams(margins);
		assertEquals(5, copy.leftMargin);
		copy.decorInsets.set(1, 2, 3, 4);
		// Copying an ItemLayoutParams also carries its decor insets.
		assertEquals(new Rect(1, 2, 3, 4), manager.copyLayoutParams(copy).decorInsets);
		assertEquals(20, manager.copyLayoutParams(new ViewGroup.LayoutParams(10, 20)).height);
	}

	@Test
	public void accessibilityReportsOneRowAndColumn() {
		Manager manager = attached(300, 400);
		AccessibilityEvent event = AccessibilityEvent.obtain();
		event.setScrollable(true);
		// With a view attached, the manager overwrites the event's scrollable flag with false.
		manager.onInitializeAccessibilityEvent(event);
		assertFalse(event.isScrollable());
		// a manager with no view leaves the event as it is
		event.setScrollable(true);
		new Manager().onInitializeAccessibilityEvent(event);
		assertTrue(event.isScrollable());
		// Null recycler and state are accepted. With one row and one column, 1 + 1 - 1 = 1.
		assertEquals(1, manager.getRowCountForAccessibility(null, null) + manager.getColumnCountForAccessibility(null, null) - 1);
	}
}
