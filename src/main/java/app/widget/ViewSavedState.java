/*
 * Carries an index and an enabled flag on top of the parent view state so both survive a Parcel
 * round trip.
 */
package app.widget;

import android.os.Parcel;
import android.os.Parcelable;
import n0.AbstractSavedState;
import support.SavedStateCreator;

public final class ViewSavedState extends AbstractSavedState {

    public int index;
    public boolean enabled;
    public static final Parcelable.Creator<ViewSavedState> CREATOR = new SavedStateCreator(1);

    public ViewSavedState(Parcel source, ClassLoader loader) {
        super(source, loader);

        // Read in the same order writeToParcel writes them, after the parent state, or the fields
        // misalign.
        this.index = source.readInt();
        this.enabled = source.readInt() != 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        dest.writeInt(index);
        // Stored as 1 or 0; reading treats any nonzero int as true.
        dest.writeInt(enabled ? 1 : 0);
    }

    /**
     * Index and enabled stay 0 and false until the caller sets them.
     */
    public ViewSavedState(Parcelable superState) {
        super(superState);
    }
}
