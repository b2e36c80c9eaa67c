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
		params.decorInsets.set(1, 2, 3, 4);
		params.setMargins(5, 6, 7, 8);
		ItemBoundsHelper horizontal = new ItemBoundsHelper(manager, 0);
		assertEquals(child.getLeft() - 6, horizontal.K0(child));
		assertEquals(child.getRight() + 10, horizontal.J0(child));
		assertEquals(10, horizontal.M0());
		assertEquals(270, horizontal.L0());
		assertEquals(260, horizontal.N0());
		ItemBoundsHelper vertical = new ItemBoundsHelper(manager, 1);
		assertEquals(child.getTop() - 8, vertical.K0(child));
		assertEquals(child.getBottom() + 12, vertical.J0(child));
		assertEquals(20, vertical.M0());
		assertEquals(360, vertical.L0());
		assertEquals(340, vertical.N0());
	}
}
