/*
 * Checks that VersionedTagsParcelable writes its version and tags to a Parcel and CREATOR reads
 * back equal values.
 */
package app.runner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VersionedTagsParcelableTest {
	@Test
	public void versionAndTagsSurviveAParcel() {
		VersionedTagsParcelable written = new VersionedTagsParcelable();
		written.version = 7;
		written.tags = new String[] {"a", "b"};
		Parcel parcel = Parcel.obtain();
		written.writeToParcel(parcel, 0);
		// Writing leaves the position at the end; without rewinding to 0 the read would start past
		// the data.
		parcel.setDataPosition(0);
		VersionedTagsParcelable read = VersionedTagsParcelable.CREATOR.createFromParcel(parcel);
		assertEquals(7, read.version);
		assertArrayEquals(new String[] {"a", "b"}, read.tags);
	}
}
