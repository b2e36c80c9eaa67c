// Stand-in for AndroidX's merged SavedState creators (renamed); kind 1 builds app.widget.ViewSavedState.
package support;

import android.os.Parcel;
import android.os.Parcelable;

import app.widget.ViewSavedState;

public final class SavedStateCreator implements Parcelable.ClassLoaderCreator<ViewSavedState> {
    public final int kind;

    /**
     * The kind is stored but never read: every kind builds a ViewSavedState in this stub.
     */
    public SavedStateCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public ViewSavedState createFromParcel(Parcel source, ClassLoader loader) {
        return new ViewSavedState(source, loader);
    }

    @Override
    public ViewSavedState createFromParcel(Parcel source) {
        return new ViewSavedState(source, null);
    }

    @Override
    public ViewSavedState[] newArray(int size) {
        return new ViewSavedState[size];
    }
}
