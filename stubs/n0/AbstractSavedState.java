// Stand-in for AndroidX customview's AbstractSavedState (renamed), called members only.
package n0;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class AbstractSavedState implements Parcelable {
    /** The state of the view's superclass, or null when it had none. */
    public final Parcelable superState;

    public AbstractSavedState(Parcelable superState) {
        // Accepts null; AndroidX throws on null and turns EMPTY_STATE into no state.
        this.superState = superState;
    }

    public AbstractSavedState(Parcel source, ClassLoader loader) {
        this.superState = source.readParcelable(loader);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(superState, flags);
    }
}
