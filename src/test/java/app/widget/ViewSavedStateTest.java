/*
 * Checks that a view state keeps its index, enabled flag and super state through a parcel. It also
 * checks that the value forwarder writes a changed value into the progress view at the given item.
 */
package app.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewSavedStateTest {
	@Test
	public void stateSurvivesAParcel() {
		ViewSavedState state = new ViewSavedState(View.BaseSavedState.EMPTY_STATE);
		state.index = 3;
		state.enabled = true;
		Parcel parcel = Parcel.obtain();
		state.writeToParcel(parcel, 0);
		// The parcel is rewound to position 0 before reading; otherwise the creator would start
		// reading after the written data.
		parcel.setDataPosition(0);
		ViewSavedState read = ViewSavedState.CREATOR.createFromParcel(parcel);
		assertEquals(3, read.index);
		assertTrue(read.enabled);
		assertEquals(View.BaseSavedState.EMPTY_STATE, read.superState);
	}

	@Test
	public void forwarderSetsTheViewsItemValue() {
		ProgressView view = new ProgressView(RuntimeEnvironment.getApplication());
		new ValueForwarder(view).onValueChanged(2, 0.5f);
		assertEquals(0.5f, view.values.get(2), 0f);
	}
}
