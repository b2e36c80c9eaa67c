/*
 * Checks ItemBoundsHelper's edge and space arithmetic on a laid-out child, for orientation 0 (left
 * and right) and 1 (top and bottom).
 */
package app.support;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ItemBoundsHelperTest {
	@Test
	public void edgesIncludeDecorationAndMargins() {
		RecyclerLayoutManagerTest.Manager manager = RecyclerLayoutManagerTest.attached(300, 400);
		View child = manager.recyclerView.getChildAt(1);
		ItemLayoutParams params = (ItemLayoutParams) child.getLayoutParams();
		// Rect.set and setMargins take left, top, right, bottom, so the insets are 1, 2, 3, 4 and
		// the margins 5, 6, 7, 8.
		params.decorInsets.set(1, 2, 3, 4);
		params.setMargins(5, 6, 7, 8);
		ItemBoundsHelper horizontal = new ItemBoundsHelper(manager, 0);
		// Start subtracts inset plus margin on that side, 1 + 5 = 6 or 2 + 6 = 8; end adds 3 + 7 =
		// 10 or 4 + 8 = 12.
		assertEquals(child.getLeft() - 6, horizontal.getDecoratedStart(child));
		assertEquals(child.getRight() + 10, horizontal.getDecoratedEnd(child));
		assertEquals(10, horizontal.getStartAfterPadding());
		assertEquals(270, horizontal.getEndAfterPadding());
		// Total space is end minus start after padding: 270 - 10 = 260, and vertically 360 - 20 =
		// 340.
		assertEquals(260, horizontal.getTotalSpace());
		ItemBoundsHelper vertical = new ItemBoundsHelper(manager, 1);
		assertEquals(child.getTop() - 8, vertical.getDecoratedStart(child));
		assertEquals(child.getBottom() + 12, vertical.getDecoratedEnd(child));
		assertEquals(20, vertical.getStartAfterPadding());
		assertEquals(360, vertical.getEndAfterPadding());
		assertEquals(340, vertical.getTotalSpace());
	}
}
